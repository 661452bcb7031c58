// Stands for RxJava's LambdaObserver (io.reactivex.internal.observers.LambdaObserver), taking the
// value, error and completion callbacks of a source that emits items or one value.
package qt;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;


public class CallbackSubscriber<T> extends OnceDisposable implements Observer<T>, SingleObserver<T>, MaybeObserver<T> {

    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onError;
    final Action onComplete;

    /** Takes the callbacks as any consumer or action kind ErrorConsumerObserver hands on. */
    public CallbackSubscriber(Object onNext, Object onError, Object onComplete) {
        this.onNext = ErrorConsumerObserver.consumer(onNext);
        this.onError = ErrorConsumerObserver.consumer(onError);
        this.onComplete = ErrorConsumerObserver.action(onComplete);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onSuccess(T t) {
        if (!isDisposed()) {
            lazySet(nt.b_2.DISPOSED);
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(nt.b_2.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(new CompositeException(t, e));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(nt.b_2.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
}
