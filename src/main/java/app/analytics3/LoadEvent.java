package app.analytics3;

/**
 * Joins a catalog list with the latest-issue fetch made for it. The fetch updates the issues in
 * place, so the joined value is the list itself; the fetch only has to finish. The target is the
 * CatalogLoader that asked.
 */
public final class LoadEvent implements mt.c_2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    public LoadEvent(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object c(Object list, Object latestIssues) {
        return list;
    }
}
