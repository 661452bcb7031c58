// Stands for RxJava 2's SingleCreate (Single.create): the source is called with an emitter for each
// subscriber; Emitter is its SingleEmitter.
package singles;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

public final class CreateResult<T> extends jt.s_2<T> {
    private final Source<T> source;

    public CreateResult(Source<T> source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleCreate<T>(emitter -> source.subscribe(new Emitter((SingleEmitter<Object>) (SingleEmitter<?>) emitter)))
                .subscribe(observer);
    }

    /** The code a subscription runs, as SingleOnSubscribe. */
    public interface Source<T> {
        void subscribe(Emitter emitter) throws Exception;
    }

    /** Hands one value or an error to the subscriber. */
    public static final class Emitter {
        private final SingleEmitter<Object> emitter;

        public Emitter(SingleEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        public void onSuccess(Object value) {
            emitter.onSuccess(value);
        }

        public void onError(Throwable error) {
            emitter.onError(error);
        }

        public boolean isDisposed() {
            return emitter.isDisposed();
        }
    }
}
