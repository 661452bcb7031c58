package app.catalog.loaders;

/**
 * Declaration order fixes ordinals and the order of getEntries(); reordering changes both.
 */
public enum SortOrder {
    Relevance,
    Date;

    private static final qu.a_2 $ENTRIES = com.google.android.gms.internal.play_billing.b4_2.f(values());

    public static qu.a_2<SortOrder> getEntries() {
        return $ENTRIES;
    }
}
