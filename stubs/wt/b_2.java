// RxJava 2 SingleCreate (Single.create) under its hidden name; a_2 is its emitter
package wt;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.single.SingleCreate;

public final class b_2<T> extends jt.s_2<T> {
    public final jt.v_2<T> a;

    public b_2(jt.v_2<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleCreate<T>(emitter -> a.a(new a_2<T>(emitter))).subscribe(observer);
    }

    /** The emitter handed to the source: b(value) signals success. */
    public static final class a_2<T> implements SingleEmitter<T> {
        public final SingleEmitter<T> a;

        public a_2(SingleEmitter<T> emitter) {
            this.a = emitter;
        }

        public void b(T value) {
            a.onSuccess(value);
        }

        @Override
        public void onSuccess(T value) {
            a.onSuccess(value);
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void setDisposable(Disposable d) {
            a.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            a.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return a.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return a.tryOnError(t);
        }
    }
}
