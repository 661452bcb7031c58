// RxJava 2 ObservableCreate (Observable.create) under its hidden name; a_2 is its emitter
package vt;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class c_2<T> extends jt.m_2<T> {
    public final jt.o_2<T> a;

    public c_2(jt.o_2<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableCreate<T>(emitter -> a.a(new a_2<T>(emitter))).subscribe(observer);
    }

    /** The emitter handed to the source: a() tells whether the observer has gone, c(value) emits. */
    public static final class a_2<T> implements ObservableEmitter<T> {
        public final ObservableEmitter<T> a;

        public a_2(ObservableEmitter<T> emitter) {
            this.a = emitter;
        }

        public boolean a() {
            return a.isDisposed();
        }

        public void c(T value) {
            a.onNext(value);
        }

        @Override
        public void onNext(T value) {
            a.onNext(value);
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void onComplete() {
            a.onComplete();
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
        public ObservableEmitter<T> serialize() {
            return a.serialize();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return a.tryOnError(t);
        }
    }
}
