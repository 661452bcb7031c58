// The part RxJava 2's create-emitters share: one observer told once of completion or failure, unless disposed first.
package disposables;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class Emitter implements lt.Disposable {
    public final DisposableRef disposable = new DisposableRef();

    /** Hands the completion to the observer. */
    protected abstract void complete();

    /** Hands the failure to the observer. */
    protected abstract void fail(Throwable error);

    public void onComplete() {
        if (!isDisposed()) {
            try {
                complete();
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
                fail(error);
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
