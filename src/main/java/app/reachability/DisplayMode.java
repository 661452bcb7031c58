/*
 * Two display modes; getEntries returns an entries list built once from values(), in declaration
 * order.
 */
package app.reachability;

import kotlin.enums.EnumEntries;
import com.google.android.gms.internal.play_billing.b4_2;

public enum DisplayMode {
    TEXT_VIEW,
    ARTICLE_DETAILS;

    public static EnumEntries<DisplayMode> getEntries() {
        return ENTRIES;
    }

    private final static EnumEntries<DisplayMode> ENTRIES = b4_2.f(DisplayMode.values());
}
