/*
 * Mapper with two behaviours chosen by kind. Kind 0 applies a Function1 to the input through
 * androidx.core.app.d_2.a and casts the result to List. Any other kind passes the input List to
 * jt.m_2.j.
 */
package app.catalog.loaders;

import app.collections.bookmark.FeedAdapter;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListMapper implements mt.i_2 {
    public final int kind;
    public final Object source;

    public ListMapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        Object source = this.source;
        int i = this.kind;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) source;
                return (List) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                FeedAdapter feedAdapter = (FeedAdapter) source;
                List list = (List) obj;
                // getClass() only makes a null FeedAdapter fail here with NullPointerException.
                feedAdapter.getClass();
                return jt.m_2.j(list);
        }
    }
}
