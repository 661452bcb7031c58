/*
 * Adapts a MatchesAllFilterPredicate, held as a Kotlin Function1, to the Predicate interface by
 * casting and unboxing its Boolean result.
 */
package app.hub;

import functional.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    public final Function1 function;

    public FilterPredicate(MatchesAllFilterPredicate function) {
        this.function = function;
    }

    @Override // functional.Predicate
    public final boolean test(Object p0) {
        return ((Boolean) this.function.invoke(p0)).booleanValue();
    }
}
