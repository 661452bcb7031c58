// Stands for RxJava 2's Functions helpers (io.reactivex.internal.functions.Functions).
package helpers;

import java.util.concurrent.Callable;

public final class Suppliers {
    private Suppliers() {
    }

    /** Stands for Functions.JustValue: gives the same value on every call. */
    public static final class Constant<T> implements Callable<T>, io.reactivex.functions.Function<Object, T> {
        public final T value;

        public Constant(T value) {
            this.value = value;
        }

        @Override
        public T call() {
            return value;
        }

        @Override
        public T apply(Object ignored) {
            return value;
        }
    }
}
