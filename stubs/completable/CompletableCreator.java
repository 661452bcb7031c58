// Stands for RxJava 2's CompletableCreate (Completable.create) and its Emitter.
package completable;

import disposables.DisposableRef;
import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.CompletableWork;

public final class CompletableCreator extends jt.b_2 {
    public final CompletableWork source;

    public CompletableCreator(CompletableWork source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Emitter emitter = new Emitter(observer);
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** Tells one observer that the work completed or failed, unless it was disposed first. */
    public static final class Emitter implements lt.Disposable {
        public final DisposableRef disposable = new DisposableRef();
        final CompletableObserver observer;

        Emitter(CompletableObserver observer) {
            this.observer = observer;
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
