// Stands for RxJava 2's SequentialDisposable (io.reactivex.internal.disposables.SequentialDisposable):
// holds the resource of an emitter; disposing it disposes that resource and any set later.
package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRef extends AtomicReference<Disposable> implements lt.Disposable {

    /** Holds [next], disposing the resource held before; [next] is disposed if this already is. */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    /** Holds [next] without disposing the resource held before. */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
