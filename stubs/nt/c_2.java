// Stands for RxJava's EmptyDisposable (io.reactivex.internal.disposables.EmptyDisposable).
package nt;

public enum c_2 implements lt.Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // no-op
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
