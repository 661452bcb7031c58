package app.catalog.loaders;

/**
 * Two sort modes, Relevance and then Date. getEntries returns $ENTRIES, built once at class load
 * from values().
 */
public enum SortOrder {
    Relevance,
    Date;

    private static final kotlin.enums.EnumEntries $ENTRIES = com.google.android.gms.internal.play_billing.b4_2.f(values());

    public static kotlin.enums.EnumEntries<SortOrder> getEntries() {
        return $ENTRIES;
    }
}
