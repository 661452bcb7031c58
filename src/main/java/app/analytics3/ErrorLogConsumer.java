/*
 * Casts each received value to Throwable and passes it to xz.a_2.a.
 */
package app.analytics3;

public final class ErrorLogConsumer implements mt.e_2 {
    @Override
    public void accept(Object e) {
        Throwable t = (Throwable) e;
        xz.a_2.a(t);
    }
}
