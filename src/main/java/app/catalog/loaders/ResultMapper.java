/*
 * Mapper with a fixed mode. It passes the wrapped function and the input to d_2.a, then checks the
 * result's type.
 */
package app.catalog.loaders;

import java.util.List;

import functional.i_2;
import kotlin.jvm.functions.Function1;

// Applies the wrapped function and casts its result according to the mode.
public final class ResultMapper implements i_2 {
    public final int mode;
    public final Function1 function;

    public ResultMapper(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        Object result = androidx.core.app.d_2.a(function, "$tmp0", o, "p0", o);
        // Mode 0 expects a String and any other mode a List; a result of another type fails with a
        // ClassCastException at the cast.
        switch (mode) {
            case 0:
                return (String) result;
            default:
                return (List) result;
        }
    }
}
