/*
 * Each input goes through androidx.core.app.d_2.a with the stored Function1, so the function
 * decides the value. A kind that does not match its real return type surfaces as
 * ClassCastException only when apply runs.
 */
package app.catalog.loaders;

import java.util.List;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 casts the function result to ObservableSource; any other kind casts it to List.
 */
public final class ProfileListMapper implements mt.i_2 {
    public final int kind;
    public final Function1 function;

    public ProfileListMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function1 = this.function;
        switch (this.kind) {
            case 0:
                return (ObservableSource) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return (List) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
