package app.util;

import android.os.Bundle;

/**
 * Builds result and argument bundles from key/value pairs.
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A bundle holding each pair's value under its key. */
    @SafeVarargs
    public static Bundle toBundle(ju.h_2<String, ?>... pairs) {
        return bundle.BundleUtils.bundleOf(pairs);
    }
}
