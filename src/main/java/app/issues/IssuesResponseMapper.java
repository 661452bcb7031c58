/*
 * Function that passes its input and the wrapped Function1 to d_2.a and casts the result, with
 * kind choosing the target type.
 */
package app.issues;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import articles.ArticleList;
import functional.Function;
import kotlin.jvm.functions.Function1;

public final class IssuesResponseMapper implements Function {
    public final int kind;
    public final Function1 source;

    public IssuesResponseMapper(int i, Function1 function1) {
        this.kind = i;
        this.source = function1;
    }

    @Override // functional.Function
    public final Object apply(Object obj) {
        // Kind 0 casts to GetIssuesResponse and every other value to ArticleList; the call itself
        // is the same, so only the cast, and where a ClassCastException can arise, differs.
        switch (this.kind) {
            case 0:
                return (GetIssuesResponse) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
            default:
                return (ArticleList) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
        }
    }
}
