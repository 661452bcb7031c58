/*
 * Accepts each value by casting it to ju.o_2 and otherwise ignores it.
 */
package app.analytics3;

public final class ReadyEventConsumer implements mt.e_2 {
    @Override
    public void accept(Object e) {
        ju.o_2 unit = (ju.o_2) e;
    }
}
