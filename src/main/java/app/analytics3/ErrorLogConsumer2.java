/*
 * Consumer that casts each received item to Throwable and hands it to xz.a_2.a, whatever the kind
 * value.
 */
package app.analytics3;

public final class ErrorLogConsumer2 implements mt.e_2 {
    public final int kind;

    public ErrorLogConsumer2(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        xz.a_2.a((Throwable) obj);
    }
}
