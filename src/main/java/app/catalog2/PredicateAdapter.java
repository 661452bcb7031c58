/*
 * Adapts a Function1 to Predicate: test unboxes the Boolean result, so a null result throws
 * NullPointerException and a non-Boolean one ClassCastException.
 */
package app.catalog2;

import app.util.Function1;
import functional.Predicate;

public final class PredicateAdapter implements Predicate {

    public final Function1 function;

    public PredicateAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
