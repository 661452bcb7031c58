// Stands for Kotlin's kotlin.NotImplementedError (final there); the int is Kotlin's default-argument mask (0: the message is given).
package ju;

public final class g_2 extends Error {
    public g_2(String message, int defaultsMask) {
        super(message);
    }
}
