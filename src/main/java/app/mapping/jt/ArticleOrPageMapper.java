package app.mapping.jt;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

public final class ArticleOrPageMapper implements mt.i_2 {

    public final Function1 function;
    public final int kind;

    public ArticleOrPageMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Object result = androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
        // kind only picks the cast: 0 expects ju.o_2 and any other value SingleSource. A wrong type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return (ju.o_2) result;
            default:
                return (SingleSource) result;
        }
    }
}
