// Stands for RxJava's LambdaObserver (io.reactivex.internal.observers.LambdaObserver).
package qt;

public final class k_2<T> extends CallbackSubscriber<T> {

    public k_2(mt.e_2<? super T> onNext, mt.e_2<? super Throwable> onError, mt.a_2 onComplete) {
        super(onNext, onError, onComplete);
    }
}
