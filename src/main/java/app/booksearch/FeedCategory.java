/*
 * Book-search feed categories, with an entries list built once from values() when the enum is
 * loaded.
 */
package app.booksearch;

import com.google.android.gms.internal.play_billing.b4_2;

import kotlin.enums.EnumEntries;

public enum FeedCategory {
    featured,
    newreleases,
    justadded;

    private static final EnumEntries<FeedCategory> ENTRIES = b4_2.f(values());

    public static EnumEntries<FeedCategory> getEntries() {
        return ENTRIES;
    }
}
