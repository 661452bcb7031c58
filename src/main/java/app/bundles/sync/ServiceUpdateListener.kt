/*
 * Forwards merged subscription-bundle resources to the owning manager's bundlesWithDigitalState
 * stream, only while it still uses the same service.
 */
package app.bundles.sync

import app.core.Resource
import app.subscriptions.SubscriptionRecord
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class ServiceUpdateListener(
    val owner: CatalogBundlesManager,
    val service: Service,
) : (Resource<List<Pair<SubscriptionRecord, Bundle>>>) -> Unit {
    override fun invoke(value: Resource<List<Pair<SubscriptionRecord, Bundle>>>) {
        // If the owner now holds a different service, the value is discarded instead of
        // overwriting its state.
        if (owner.service == service) {
            owner.bundlesWithDigitalState.onNext(value)
        }
    }
}
