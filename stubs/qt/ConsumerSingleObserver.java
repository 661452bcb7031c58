// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver).
package qt;

import io.reactivex.SingleObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;


public class ConsumerSingleObserver<T> extends OnceDisposable implements SingleObserver<T> {

    final Consumer<? super T> onSuccess;
    final Consumer<? super Throwable> onError;

    /** Takes the callbacks as any consumer kind ErrorConsumerObserver hands on. */
    public ConsumerSingleObserver(Object onSuccess, Object onError) {
        this.onSuccess = ErrorConsumerObserver.consumer(onSuccess);
        this.onError = ErrorConsumerObserver.consumer(onError);
    }

    @Override
    public void onSuccess(T value) {
        lazySet(nt.b_2.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(nt.b_2.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }
}
