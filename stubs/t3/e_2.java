// AndroidX core-ktx's bundleOf (androidx.core.os.BundleKt.bundleOf) under its hidden name
package t3;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class e_2 {
    private e_2() {
    }

    @SafeVarargs
    public static Bundle a(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
