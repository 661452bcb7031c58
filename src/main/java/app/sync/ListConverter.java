/*
 * Wraps the adapter that the source builds from a loaded collection list in an already available
 * single, so it can follow the filter step in a chain.
 */
package app.sync;

import jt.s_2;

import java.util.List;

public final class ListConverter implements mt.i_2 {
    public final CollectionSource source;

    public ListConverter(final CollectionSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(final Object o) {
        final List list = (List) o;
        return s_2.i(this.source.createSelection(list));
    }
}
