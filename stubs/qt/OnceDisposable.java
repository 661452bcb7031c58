// Base of this package's observer stand-ins (RxJava's own are final): the upstream Disposable is held once and disposed with the observer.
package qt;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public abstract class OnceDisposable extends AtomicReference<Disposable> implements lt.Disposable {

    public void onSubscribe(Disposable d) {
        nt.b_2.setOnce(this, d);
    }

    @Override
    public void dispose() {
        nt.b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == nt.b_2.DISPOSED;
    }
}
