// Stands for RxJava 2's io.reactivex.ObservableSource.
package jt;

public interface p_2<T> extends io.reactivex.ObservableSource<T> {
}
