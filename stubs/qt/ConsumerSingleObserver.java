// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver).
package qt;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, lt.Disposable {

    final Consumer<? super T> onSuccess;
    final Consumer<? super Throwable> onError;

    /** Takes the callbacks as any consumer kind ErrorConsumerObserver hands on. */
    public ConsumerSingleObserver(Object onSuccess, Object onError) {
        this.onSuccess = ErrorConsumerObserver.consumer(onSuccess);
        this.onError = ErrorConsumerObserver.consumer(onError);
    }

    @Override
    public void onSubscribe(Disposable d) {
        nt.b_2.setOnce(this, d);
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

    @Override
    public void dispose() {
        nt.b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == nt.b_2.DISPOSED;
    }
}
