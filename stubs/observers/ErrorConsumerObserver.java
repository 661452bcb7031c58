// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver), as qt.ConsumerSingleObserver does.
package observers;

public class ErrorConsumerObserver<T> extends qt.ConsumerSingleObserver<T> {

    /** Takes an RxJava Consumer, a project ThrowingConsumer, a java.util.function.Consumer or a Kotlin one-argument function for each callback. */
    public ErrorConsumerObserver(Object onSuccess, Object onError) {
        super(onSuccess, onError);
    }
}
