// Stands for RxJava 2's callback observers (io.reactivex.internal.observers.CallbackCompletableObserver and ConsumerSingleObserver): the first callback runs on completion or success, the second on error.
package observers;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;


@SuppressWarnings({"unchecked", "rawtypes"})
public class ConsumerObserver extends qt.OnceDisposable implements SingleObserver<Object>, CompletableObserver {

    final Object onSuccess;
    final Object onError;

    /** Errors go to RxJavaPlugins. */
    public ConsumerObserver(Object onSuccess) {
        this(onSuccess, null);
    }

    /** Each callback may be an RxJava Action or Consumer, a Runnable, a project ThrowingConsumer, a java.util.function.Consumer or a Kotlin function. */
    public ConsumerObserver(Object onSuccess, Object onError) {
        if (onSuccess == null) {
            throw new NullPointerException("onSuccess is null");
        }
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSuccess(Object value) {
        lazySet(nt.b_2.DISPOSED);
        try {
            deliver(onSuccess, value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onComplete() {
        lazySet(nt.b_2.DISPOSED);
        try {
            deliver(onSuccess, null);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(nt.b_2.DISPOSED);
        if (onError == null) {
            RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
            return;
        }
        try {
            deliver(onError, e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    static void deliver(Object callback, Object value) throws Exception {
        if (callback instanceof io.reactivex.functions.Consumer) {
            ((io.reactivex.functions.Consumer) callback).accept(value);
        } else if (callback instanceof functional.ThrowingConsumer) {
            ((functional.ThrowingConsumer) callback).accept(value);
        } else if (callback instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer) callback).accept(value);
        } else if (callback instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1) callback).invoke(value);
        } else if (callback instanceof io.reactivex.functions.Action) {
            ((io.reactivex.functions.Action) callback).run();
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback instanceof functional.ThrowingRunnable) {
            ((functional.ThrowingRunnable) callback).run();
        } else if (callback instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) callback).invoke();
        } else {
            throw new IllegalArgumentException("Not a callback: " + callback.getClass().getName());
        }
    }
}
