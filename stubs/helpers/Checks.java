// Stands for RxJava 2's ObjectHelper.requireNonNull (io.reactivex.internal.functions.ObjectHelper).
package helpers;

public final class Checks {
    private Checks() {
    }

    /** The value itself; a null value throws NullPointerException with the message. */
    public static <T> T requireNonNull(T value, String message) {
        return io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, message);
    }
}
