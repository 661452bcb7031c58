package app.mapping.jt;

import app.book.BookRenewLicense;
import io.reactivex.SingleSource;

public final class ContentMapper implements mt.i_2 {

    public final wu.l_2 function;
    public final int kind;

    public ContentMapper(int kind, wu.l_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Object result = androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
        // kind 0 expects a BookRenewLicense and any other value SingleSource. A wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return (BookRenewLicense) result;
            default:
                return (SingleSource) result;
        }
    }
}
