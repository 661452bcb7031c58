package app.billing;

import java.util.List;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

public final class TitleListMapper implements mt.i_2 {

    public final Function1 function;
    public final int kind;

    public TitleListMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Object result = androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
        // kind 0 casts to SingleSource and any other kind to List. Only the cast differs, and nothing is
        // converted.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            default:
                return (List) result;
        }
    }
}
