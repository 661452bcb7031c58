/*
 * Passes its argument and the stored ResultFunction to d_2.a and casts the result to ju.o_2.
 */
package app.mapping.jt;

import kotlin.jvm.functions.Function1;

public final class ServiceMapper implements mt.i_2 {

    public final Function1 function;

    public ServiceMapper(ResultFunction function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        return (ju.o_2) androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
    }
}
