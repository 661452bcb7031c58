/*
 * For kind 0 the source must be a Function1, and for other kinds a FeedAdapter. A wrong type fails
 * only at apply time with ClassCastException. The non-zero path returns whatever applyLayoutRules
 * returns for the incoming List.
 */
package app.catalog.loaders;

import app.collections.bookmark.FeedAdapter;

import java.util.List;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 applies the function and casts to ObservableSource. Other kinds pass the list to
 * FeedAdapter.applyLayoutRules.
 */
public final class ProfileMapper implements mt.i_2 {
    public final int kind;
    public final Object source;

    public ProfileMapper(int kind, Object source) {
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
                return (ObservableSource) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            default:
                return ((FeedAdapter) source).applyLayoutRules((List) obj);
        }
    }
}
