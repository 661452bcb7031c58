// RxJava 2 CompletableCreate (Completable.create) under its hidden name; a_2 is its emitter
package rt;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.completable.CompletableCreate;

public final class c_2 extends jt.b_2 {
    public final jt.d_2 a;

    public c_2(jt.d_2 source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableCreate(emitter -> a.a(new a_2(emitter))).subscribe(observer);
    }

    /** The emitter handed to the source: a() tells whether the observer has gone, b() completes. */
    public static final class a_2 implements CompletableEmitter {
        public final CompletableEmitter a;

        public a_2(CompletableEmitter emitter) {
            this.a = emitter;
        }

        public boolean a() {
            return a.isDisposed();
        }

        public void b() {
            a.onComplete();
        }

        @Override
        public void onComplete() {
            a.onComplete();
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
