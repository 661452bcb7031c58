// Stands for RxJava's LambdaObserver (io.reactivex.internal.observers.LambdaObserver); the same as qt.CallbackSubscriber.
package observers;

public class CallbackSubscriber<T> extends qt.CallbackSubscriber<T> {
    public CallbackSubscriber(Object onNext, Object onError, Object onComplete) {
        super(onNext, onError, onComplete);
    }
}
