// Stands for RxJava's BlockingMultiObserver (io.reactivex.internal.observers.BlockingMultiObserver):
// c = blockingAwait.
package qt;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public final class e_2<T> extends CountDownLatch
        implements SingleObserver<T>, CompletableObserver, MaybeObserver<T>, lt.Disposable {

    T value;
    Throwable error;
    Disposable upstream;
    volatile boolean cancelled;

    public e_2(int count) {
        super(count);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void dispose() {
        cancelled = true;
        Disposable d = this.upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    /** Waits for the source to end; rethrows its error. */
    public T c() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return value;
    }
}
