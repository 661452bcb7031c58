package app.catalog3;

import java.util.List;

import functional.BiFunction;

/**
 * Updates the issue dates from the second list and passes the first one on.
 */
public final class ListMerger implements BiFunction {
    public final CatalogLoader manager;

    public ListMerger(CatalogLoader manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object a, Object b) {
        List first = (List) a;
        List second = (List) b;
        // The dates are updated before returning, so anything downstream already sees them. The
        // second list itself is not passed on.
        manager.updateIssueDates(second);
        return first;
    }
}
