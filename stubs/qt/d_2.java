// Stands for RxJava's BiConsumerSingleObserver (io.reactivex.internal.observers.BiConsumerSingleObserver).
package qt;

import io.reactivex.SingleObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;


public final class d_2<T> extends OnceDisposable implements SingleObserver<T> {

    final mt.b_2<? super T, ? super Throwable> onCallback;

    public d_2(mt.b_2<? super T, ? super Throwable> onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void onSuccess(T value) {
        try {
            lazySet(nt.b_2.DISPOSED);
            onCallback.f(value, null);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            lazySet(nt.b_2.DISPOSED);
            onCallback.f(null, e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }
}
