// Stands for RxJava 2's io.reactivex.internal.disposables.DisposableHelper (the name the campaign screen uses).
package helpers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableUtils {
    private DisposableUtils() {
    }

    /** Disposes what the field holds and marks it disposed; true when this call disposed it. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        return DisposableHelper.dispose(field);
    }
}
