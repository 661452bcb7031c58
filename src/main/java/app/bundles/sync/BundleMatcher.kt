/*
 * Returns true when any version-1 bundle, restricted to free bundles if onlyFree is set, selects
 * all content or contains any of the cids.
 */
package app.bundles.sync

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

fun List<Bundle>.containsBundleForCids(
    cids: ArrayList<String>,
    onlyFree: Boolean
): Boolean = any {
    it.version == 1 &&
        (!onlyFree || it.isFree) &&
        (it.isAllSelected || it.hasAnyOf(*cids.toTypedArray()))
}
