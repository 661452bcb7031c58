package bundle

import android.os.Bundle

/** Builds fragment argument bundles from key/value pairs. */
object BundleUtils {

    /** A bundle holding each pair's value under its key, typed as androidx's bundleOf types it. */
    @JvmStatic
    fun bundleOf(vararg pairs: ju.h_2<String, *>): Bundle =
        androidx.core.os.bundleOf(*pairs.map { it.first to it.second }.toTypedArray())
}
