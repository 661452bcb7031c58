package app.issues;

import articles.ArticleList;
import functional.Function;
import kotlin.jvm.functions.Function1;

/**
 * Both branches cast to ArticleList, so kind has no effect on the result.
 */
public final class SingleTypeCastMapper implements Function {
    public final int kind;
    public final Function1 source;

    public SingleTypeCastMapper(int i, Function1 function1) {
        this.kind = i;
        this.source = function1;
    }

    @Override // functional.Function
    public final Object apply(Object obj) {
        // A result that is not an ArticleList throws whatever kind holds.
        switch (this.kind) {
            case 0:
                return (ArticleList) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
            default:
                return (ArticleList) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
        }
    }
}
