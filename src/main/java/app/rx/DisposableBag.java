package app.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a screen's subscriptions until it is released.
 */
public final class DisposableBag {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /**
     * Disposes everything added so far; the bag stays usable for later additions.
     */
    public void disposeAll() {
        disposables.clear();
    }
}
