// Stands for RxJava's EmptyCompletableObserver (io.reactivex.internal.observers.EmptyCompletableObserver).
package qt;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class j_2 extends AtomicReference<Disposable> implements CompletableObserver, lt.Disposable {

    public j_2() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        nt.b_2.setOnce(this, d);
    }

    @Override
    public void onComplete() {
        lazySet(nt.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(nt.b_2.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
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
