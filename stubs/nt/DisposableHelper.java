// Stands for RxJava's DisposableHelper (io.reactivex.internal.disposables.DisposableHelper).
package nt;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHelper {
    private DisposableHelper() {
    }

    public static boolean dispose(AtomicReference<? extends Disposable> field) {
        return b_2.dispose(field);
    }
}
