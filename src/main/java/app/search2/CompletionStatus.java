/*
 * Completion states, each carrying an integer code from -1 to 2 that getValue exposes. getEntries
 * returns a list of the entries that is built once at class load from values().
 */
package app.search2;

import kotlin.enums.EnumEntries;
import com.google.android.gms.internal.play_billing.b4_2;

public enum CompletionStatus {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);

    private static final EnumEntries $ENTRIES = b4_2.f(values());

    public static final Companion Companion = new Companion();

    private final int value;

    CompletionStatus(int value) {
        this.value = value;
    }

    public static EnumEntries<CompletionStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
    }
}
