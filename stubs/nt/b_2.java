// Stands for RxJava's DisposableHelper (io.reactivex.internal.disposables.DisposableHelper).
package nt;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public enum b_2 implements lt.Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Disposes the Disposable held by the field, and marks the field disposed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean dispose(AtomicReference<? extends Disposable> field) {
        AtomicReference<Disposable> ref = (AtomicReference) field;
        Disposable current = ref.get();
        Disposable d = DISPOSED;
        if (current != d) {
            current = ref.getAndSet(d);
            if (current != d) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** Sets the Disposable once; a second one is disposed and reported. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean setOnce(AtomicReference<? extends Disposable> field, Disposable d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        AtomicReference<Disposable> ref = (AtomicReference) field;
        if (!ref.compareAndSet(null, d)) {
            d.dispose();
            if (ref.get() != DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
        // deliberately no-op
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
