/*
 * Wraps a ServiceCondition as an mt.j_2 check. d passes its argument and the function to d_2.a and
 * unboxes the Boolean result.
 */
package app.account;

import kotlin.jvm.functions.Function1;

public final class BooleanServiceFilter implements mt.j_2 {

    public final Function1 function;

    public BooleanServiceFilter(ServiceCondition function) {
        this.function = function;
    }

    @Override
    public final boolean d(Object p0) {
        return ((Boolean) androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0)).booleanValue();
    }
}
