// Stands for RxJava 2's SingleCreate (io.reactivex.internal.operators.single.SingleCreate) over a
// sources.TaskSource; Emitter is the emitter handed to the task.
package emitters;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.single.SingleCreate;

import sources.TaskSource;

public final class EmitterSource<T> extends reactive.Single<T> {
    public final TaskSource<T> source;

    public EmitterSource(TaskSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleCreate<T>(emitter -> source.execute(new Emitter<T>(emitter))).subscribe(observer);
    }

    /** The emitter a task signals its one result (or error) on. */
    public static final class Emitter<T> implements SingleEmitter<T> {
        public final SingleEmitter<T> emitter;

        public Emitter(SingleEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(T value) {
            emitter.onSuccess(value);
        }

        @Override
        public void onError(Throwable t) {
            emitter.onError(t);
        }

        @Override
        public void setDisposable(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            emitter.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return emitter.tryOnError(t);
        }
    }
}
