// Stands for RxJava 2's io.reactivex.MaybeObserver.
package jt;

public interface l_2<T> extends io.reactivex.MaybeObserver<T> {
}
