/*
 * Five display modes; getEntries returns one entries object built from values() when the enum
 * class loads.
 */
package app.banners;

import com.google.android.gms.internal.play_billing.b4_2;
import kotlin.enums.EnumEntries;

public enum ViewMode {
    List,
    GridSmall,
    Grid,
    Newsstand,
    Carousel;

    private static final EnumEntries $ENTRIES = b4_2.f(values());

    public static EnumEntries<ViewMode> getEntries() {
        return $ENTRIES;
    }
}
