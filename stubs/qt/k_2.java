// Stands for RxJava's LambdaObserver (io.reactivex.internal.observers.LambdaObserver).
package qt;

public final class k_2<T> extends CallbackSubscriber<T> {

    public k_2(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError, mt.a_2 onComplete) {
        super(onNext, onError, onComplete);
    }

    /** isDisposed under its hidden name. */
    public boolean d() {
        return isDisposed();
    }
}
