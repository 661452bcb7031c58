/*
 * Applies the stored Function1 through androidx.core.app.d_2.a. Kind 0 casts the result to
 * CollectionGroup, and any other kind casts it to SingleSource, so a mismatch throws
 * ClassCastException at apply time.
 */
package app.catalog.loaders;

import app.collections.model.CollectionGroup;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

public final class ResultMapperA implements mt.i_2 {
    public final int kind;
    public final Function1 function;

    public ResultMapperA(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function1 = this.function;
        switch (this.kind) {
            case 0:
                return (CollectionGroup) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return (SingleSource) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
