// Stands for RxJava 2's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver): success callback, then error callback.
package observers;

public class SingleCallbackObserver extends ConsumerObserver {

    public SingleCallbackObserver(Object onSuccess, Object onError) {
        super(onSuccess, onError);
    }
}
