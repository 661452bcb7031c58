// Hidden name for AndroidX core's ShareCompat helper removeClipData: drops the intent's clip data and its read-permission grant.
package androidx.core.app;

import android.content.Intent;

public final class k0_2 {

    private k0_2() {
    }

    public static void c(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
