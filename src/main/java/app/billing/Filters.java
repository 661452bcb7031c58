package app.billing;

import kotlin.jvm.functions.Function1;

/**
 * The conditions that filter the billing streams.
 */
public final class Filters {
    private Filters() {
    }

    /** A test on one value, as a Kotlin function that answers true to keep it. */
    public interface Condition extends Function1<Object, Boolean> {
    }
}
