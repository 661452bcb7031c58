/*
 * Function that passes its input and the wrapped Function1 to d_2.a, with kind choosing how the
 * result is cast.
 */
package app.issues;

import java.util.List;

import articles.ArticleList;
import functional.Function;
import kotlin.jvm.functions.Function1;

public final class ListCastMapper implements Function {
    public final int kind;
    public final Function1 source;

    public ListCastMapper(int i, Function1 function1) {
        this.kind = i;
        this.source = function1;
    }

    @Override // functional.Function
    public final Object apply(Object obj) {
        // Kind 0 returns the result uncast, kind 1 casts to ArticleList, and any other kind casts
        // to List; a wrong type throws ClassCastException only in the cast branches.
        switch (this.kind) {
            case 0:
                return androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
            case 1:
                return (ArticleList) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
            default:
                return (List) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
        }
    }
}
