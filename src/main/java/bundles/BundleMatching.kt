package bundles

import app.bundles.sync.containsBundleForCids as matchesCids
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/** Whether a version-1 bundle here covers any of [cids] (all-selected ones cover every cid), free ones only when [onlyFree]. */
fun List<Bundle>.containsBundleForCids(cids: ArrayList<String>, onlyFree: Boolean): Boolean =
    matchesCids(cids, onlyFree)
