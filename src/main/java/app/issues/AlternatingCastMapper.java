/*
 * Function that passes its input and the wrapped Function1 to d_2.a and casts the result, with
 * kind choosing the target type.
 */
package app.issues;

import app.access.IssueAccessStatus;
import articles.ArticleList;
import functional.Function;
import kotlin.jvm.functions.Function1;

public final class AlternatingCastMapper implements Function {
    public final int kind;
    public final Function1 source;

    public AlternatingCastMapper(int i, Function1 function1) {
        this.kind = i;
        this.source = function1;
    }

    @Override // functional.Function
    public final Object apply(Object obj) {
        // Both branches make the same call; kind 0 casts to IssueAccessStatus and any other value
        // to ArticleList, and a mismatched result throws ClassCastException.
        switch (this.kind) {
            case 0:
                return (IssueAccessStatus) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
            default:
                return (ArticleList) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
        }
    }
}
