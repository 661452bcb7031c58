/*
 * A mapper whose behavior is fixed by the mode given at construction, with source interpreted to
 * match that mode. Both function modes pass source and the input to d_2.a and cast the result to
 * SingleSource.
 */
package app.catalog.loaders;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import model.ArticleSet;
import functional.i_2;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

// Modes 0 and 1 apply the wrapped function, any other mode fills the article sets from the map.
public final class ModeFunction implements i_2 {
    public final int mode;
    public final Object source;

    public ModeFunction(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 0:
                 return (SingleSource) androidx.core.app.d_2.a((Function1) source, "$tmp0", o, "p0", o);
            case 1:
                 return (SingleSource) androidx.core.app.d_2.a((Function1) source, "$tmp0", o, "p0", o);
            default:
                List<ArticleSet> listSet = (List) source;
                HashMap map = (HashMap) o;
                // Each set is filled from the map entry under its own key. A key missing from the
                // map passes null to setValues. The caller's list is changed in place and
                // returned.
                for (ArticleSet set : listSet) {
                    set.setValues((Set) map.get(set.key));
                }
                return listSet;
        }
    }
}
