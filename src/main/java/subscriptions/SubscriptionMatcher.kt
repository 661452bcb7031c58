package subscriptions

import app.bundles.sync.containsBundleForCids
import app.subscriptions.SubscriptionRecord
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

object SubscriptionMatcher {

    /**
     * Whether one of the user's digital subscriptions covers any of the cids: a subscription that
     * lists one of the publications, or one of the given bundles that covers them (free ones only
     * when onlyFree).
     */
    @JvmStatic
    fun containsSubscriptionForCids(
        subscriptions: List<SubscriptionRecord>,
        cids: ArrayList<String>,
        bundles: List<Bundle>?,
        onlyFree: Boolean
    ): Boolean {
        val listed = subscriptions.any { record ->
            record.publications?.any { it.cid in cids } == true
        }
        return listed || bundles?.containsBundleForCids(cids, onlyFree) == true
    }
}
