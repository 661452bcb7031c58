// Stands for RxJava's ObjectHelper (io.reactivex.internal.functions.ObjectHelper).
package ot;

public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return io.reactivex.internal.functions.ObjectHelper.requireNonNull(object, message);
    }
}
