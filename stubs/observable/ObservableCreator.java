// Stands for RxJava 2's ObservableCreate (Observable.create) and its CreateEmitter.
package observable;

import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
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
    public static final class Emitter extends disposables.Emitter {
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
