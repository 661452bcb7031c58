package app.dispatch

import app.catalog.sort.BundlePaymentOptionsItem
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo

/** Orders all-included bundles by the sort order the service gives them. */
internal class AllIncludedBundlesComparator : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int = a.sortOrder.compareTo(b.sortOrder)
}

/** Orders a cid's bundles by the price of that newspaper in each bundle, cheapest first. */
internal class BundleInfoKeySelector : Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    override fun compare(a: Pair<Bundle, NewspaperBundleInfo>, b: Pair<Bundle, NewspaperBundleInfo>): Int =
        a.second.price.compareTo(b.second.price)
}

/** Orders bundles by the date their access runs to, earliest first; bundles without one come last. */
internal class IssueDateKeySelector : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int {
        val first = a.expiryDate
        val second = b.expiryDate
        return when {
            first == null && second == null -> 0
            first == null -> 1
            second == null -> -1
            else -> first.compareTo(second)
        }
    }
}

/** Orders bundle groups by the title of their first bundle, ignoring case. */
internal class BundleTitleComparator : Comparator<BundlePaymentOptionsItem.NewspapersItem> {
    override fun compare(a: BundlePaymentOptionsItem.NewspapersItem, b: BundlePaymentOptionsItem.NewspapersItem): Int =
        (a.meta.firstOrNull()?.title ?: "").compareTo(b.meta.firstOrNull()?.title ?: "", ignoreCase = true)
}
