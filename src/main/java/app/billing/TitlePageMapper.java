/*
 * Passes its argument and the stored function to d_2.a and returns the result cast to the type
 * that kind selects. kind is fixed at construction, so each instance always yields the same result
 * type.
 */
package app.billing;

import io.reactivex.SingleSource;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;

public final class TitlePageMapper implements mt.i_2 {

    public final Function1 function;
    public final int kind;

    public TitlePageMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        // The function runs before the switch, so its effects happen whatever kind is.
        Object result = androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
        // kind 0 expects SingleSource and any other value ObservableSource. A wrong type throws.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            default:
                return (ObservableSource) result;
        }
    }
}
