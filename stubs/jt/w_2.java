// Stands for RxJava 2's io.reactivex.SingleSource.
package jt;

public interface w_2<T> extends io.reactivex.SingleSource<T> {
}
