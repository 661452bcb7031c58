// Stands for RxJava 2's io.reactivex.ObservableEmitter: c = onNext, a = isDisposed.
package jt;

public interface n_2<T> {
    void c(T value);

    boolean a();
}
