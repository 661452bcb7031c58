/*
 * Hands the wrapped function and the input to d_2.a and casts what comes back to List. A result
 * that is not a List throws ClassCastException.
 */
package app.feed;

import androidx.core.app.d_2;
import functional.Function;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class ListCastFunction implements Function {
    public final Function1 function;

    public ListCastFunction(ItemsListFunction function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (List) d_2.a(this.function, "$tmp0", obj, "p0", obj);
    }
}
