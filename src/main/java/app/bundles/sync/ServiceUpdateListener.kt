package app.bundles.sync

import app.core.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class ServiceUpdateListener(
    val owner: CatalogBundlesManager,
    val service: Service,
) : (Resource<List<Bundle>>) -> Unit {
    override fun invoke(value: Resource<List<Bundle>>) {
        // Updates from a service other than the owner's current one are ignored and never reach
        // bundlesWithDigitalState.
        if (owner.service == service) {
            owner.bundlesWithDigitalState.update(value)
        }
    }
}
