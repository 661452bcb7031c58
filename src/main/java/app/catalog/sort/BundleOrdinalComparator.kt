package app.catalog.sort

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo

/**
 * Orders bundles (with their newspaper info) by the ordinal of their bundle type; bundles without
 * a type come last.
 */
class BundleOrdinalComparator : Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    override fun compare(a: Pair<Bundle, NewspaperBundleInfo>, b: Pair<Bundle, NewspaperBundleInfo>): Int =
        (a.first.type?.ordinal ?: Int.MAX_VALUE).compareTo(b.first.type?.ordinal ?: Int.MAX_VALUE)
}
