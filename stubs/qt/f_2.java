// Stands for RxJava's CallbackCompletableObserver (io.reactivex.internal.observers.CallbackCompletableObserver).
package qt;

import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;


public final class f_2 extends OnceDisposable implements CompletableObserver {

    final io.reactivex.functions.Consumer<? super Throwable> onError;
    final io.reactivex.functions.Action onComplete;

    /** Errors go to RxJavaPlugins. */
    public f_2(mt.a_2 onComplete) {
        this.onError = null;
        this.onComplete = onComplete;
    }

    /** Errors go to RxJavaPlugins, and so does an exception thrown by [onComplete]. */
    public f_2(io.reactivex.functions.Action onComplete) {
        this.onError = null;
        this.onComplete = onComplete;
    }

    public f_2(mt.e_2<? super Throwable> onError, mt.a_2 onComplete) {
        this.onError = onError;
        this.onComplete = onComplete;
    }

    public f_2(mt.a_2 onComplete, mt.e_2<? super Throwable> onError) {
        this(onError, onComplete);
    }

    /** onComplete first, then an error consumer that is not an mt.e_2. */
    public f_2(mt.a_2 onComplete, io.reactivex.functions.Consumer<? super Throwable> onError) {
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onComplete() {
        try {
            onComplete.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(nt.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (onError != null) {
                onError.accept(e);
            } else {
                RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(nt.b_2.DISPOSED);
    }
}
