// Stands for RxJava's LambdaObserver (io.reactivex.internal.observers.LambdaObserver).
package qt;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class k_2<T> extends AtomicReference<Disposable> implements Observer<T>, lt.Disposable {

    final mt.e_2<? super T> onNext;
    final mt.e_2<? super Throwable> onError;
    final mt.a_2 onComplete;

    public k_2(mt.e_2<? super T> onNext, mt.e_2<? super Throwable> onError, mt.a_2 onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        nt.b_2.setOnce(this, d);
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

    @Override
    public void dispose() {
        nt.b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == nt.b_2.DISPOSED;
    }
}
