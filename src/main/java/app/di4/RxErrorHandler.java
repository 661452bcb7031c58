/*
 * Casts the incoming object to Throwable and passes it to xz.a_2.a.e with the message "RX
 * Exception".
 */
package app.di4;

public final class RxErrorHandler implements mt.e_2 {
    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        xz.a_2.a.e(th, "RX Exception", new Object[0]);
    }
}
