// Stands for kotlinx.coroutines' CompletedExceptionally: the state of a coroutine that failed; a = the cause.
package qx;

public class r_2 {

    public final Throwable a;

    public r_2(Throwable cause) {
        this.a = cause;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + a + "]";
    }
}
