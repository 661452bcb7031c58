package app.billing;

/**
 * The conditions that filter the billing streams.
 */
public final class Filters {
    private Filters() {
    }

    /** A test on one value, as a Kotlin function that answers true to keep it. */
    public interface Condition extends wu.l_2<Object, Boolean> {
    }
}
