// Stands for RxJava 2's CompletableCreate (Completable.create) and its Emitter.
package completable;

import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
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
    public static final class Emitter extends disposables.Emitter {
        final CompletableObserver observer;

        Emitter(CompletableObserver observer) {
            this.observer = observer;
        }

        @Override
        protected void complete() {
            observer.onComplete();
        }

        @Override
        protected void fail(Throwable error) {
            observer.onError(error);
        }
    }
}
