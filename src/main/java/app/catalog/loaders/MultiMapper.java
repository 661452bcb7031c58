package app.catalog.loaders;

import io.reactivex.SingleSource;

/**
 * kind 0 casts the result to String. Kind 1 and every other kind cast it to SingleSource.
 */
public final class MultiMapper implements mt.i_2 {
    public final int kind;
    public final wu.l_2 function;

    public MultiMapper(int kind, wu.l_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        wu.l_2 function1 = this.function;
        switch (this.kind) {
            case 0:
                return (String) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            case 1:
                return (SingleSource) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return (SingleSource) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
