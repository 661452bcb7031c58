/*
 * Enum of reading sources whose entries list is built once from values(); getEntries returns that
 * same cached object on every call.
 */
package app.article.actions2;

import com.google.android.gms.internal.play_billing.b4_2;

import kotlin.enums.EnumEntries;

public enum ReadingSource {
    SmartFlow,
    Search,
    TopNews,
    Bookmarks,
    Similar,
    None,
    Category,
    TextView,
    Document;

    private static final EnumEntries $ENTRIES = b4_2.f(values());

    public static EnumEntries<ReadingSource> getEntries() {
        return $ENTRIES;
    }
}
