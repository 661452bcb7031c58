/*
 * Each input goes through androidx.core.app.d_2.a with the stored Function1 and the labels "$tmp0"
 * and "p0"; kind only changes the cast. A kind that does not match the function's real return type
 * fails with ClassCastException when apply runs, not at construction.
 */
package app.catalog.loaders;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 casts the result to String. Kind 1 and every other kind cast it to SingleSource.
 */
public final class MultiMapper implements mt.i_2 {
    public final int kind;
    public final Function1 function;

    public MultiMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function1 = this.function;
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
