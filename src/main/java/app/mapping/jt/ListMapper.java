package app.mapping.jt;

import java.util.List;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

public final class ListMapper implements mt.i_2 {

    public final Function1 function;
    public final int kind;

    public ListMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Object result = androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
        // kind 0 casts to SingleSource. kind 1 and every other value cast to List, so those branches
        // behave alike.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            case 1:
                return (List) result;
            default:
                return (List) result;
        }
    }
}
