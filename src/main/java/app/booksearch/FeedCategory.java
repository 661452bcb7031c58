package app.booksearch;

import com.google.android.gms.internal.play_billing.b4_2;

import entries.EnumEntryList;

public enum FeedCategory {
    featured,
    newreleases,
    justadded;

    /**
     * Built once from values(); getEntries returns this same list every time.
     */
    private static final EnumEntryList<FeedCategory> ENTRIES = b4_2.f(values());

    public static EnumEntryList<FeedCategory> getEntries() {
        return ENTRIES;
    }
}
