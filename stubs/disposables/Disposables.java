// Stands for RxJava 2's disposal helper (io.reactivex.internal.disposables.DisposableHelper): disposes a held subscription.
package disposables;

import io.reactivex.disposables.Disposable;

public final class Disposables {
    private Disposables() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
