// Stands for RxJava 2's ObservableCreate (Observable.create) and its CreateEmitter.
package observable;

import disposables.DisposableRef;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.ObservableWork;

public final class ObservableCreator<T> extends jt.Observable<T> {
    public final ObservableWork source;

    public ObservableCreator(ObservableWork source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Emitter emitter = new Emitter(observer);
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** Hands the work's values to one observer until it completes, fails or is disposed. */
    public static final class Emitter implements lt.Disposable {
        public final DisposableRef disposable = new DisposableRef();
        @SuppressWarnings("rawtypes")
        final Observer observer;

        Emitter(Observer<?> observer) {
            this.observer = observer;
        }

        @SuppressWarnings("unchecked")
        public void onNext(Object value) {
            if (value == null) {
                onError(new NullPointerException("onNext called with null."));
                return;
            }
            if (!isDisposed()) {
                observer.onNext(value);
            }
        }

        public void onError(Throwable error) {
            if (!tryOnError(error)) {
                RxJavaPlugins.onError(error);
            }
        }

        public boolean tryOnError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with null.");
            }
            if (!isDisposed()) {
                try {
                    observer.onError(error);
                } finally {
                    dispose();
                }
                return true;
            }
            return false;
        }

        public void onComplete() {
            if (!isDisposed()) {
                try {
                    observer.onComplete();
                } finally {
                    dispose();
                }
            }
        }

        public void setDisposable(io.reactivex.disposables.Disposable d) {
            disposable.update(d);
        }

        @Override
        public void dispose() {
            disposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposable.isDisposed();
        }
    }
}
