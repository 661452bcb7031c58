/*
 * Receives a Result carrying a pair of ProductCatalog and bundle list. It keeps the bundles that
 * the catalog's bundle statuses reference and posts the filtered result to the presenter's
 * storedBundlesState.
 */
package app.bundles.sync

import app.core.ProductCatalog
import app.core.Result
import app.core.isSuccess
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import kotlin.jvm.internal.Lambda

class BundleFilterLambda(
    val presenter: CatalogBundlesManager,
    val service: Service
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as Result<*>
        var filteredBundles: List<Any?> = emptyList()
        // Null data yields both a null catalog and a null bundle list, which sends the code down
        // the empty-result path.
        val catalog = (result.data as Pair<*, *>?)?.first as ProductCatalog?
        val bundles = (result.data as Pair<*, *>?)?.second as List<*>?
        if (result.isSuccess() && catalog != null && catalog.isValid() && bundles != null) {
            val matchingBundles = mutableListOf<Any?>()
            filteredBundles = matchingBundles
            // Example: statuses with ids A and C and bundles with productIds A, B and C keep A and
            // C in input order. The break stops at the first match, so each bundle is added at
            // most once.
            for (item in bundles) {
                val bundle = item as Bundle
                if (!catalog.bundleStatuses.isEmpty()) {
                    for (status in catalog.bundleStatuses) {
                        if (status.bundleId == bundle.productId) {
                            matchingBundles.add(item)
                            break
                        }
                    }
                }
            }
        }
        // The result is posted only if the presenter still holds this service; a response for a
        // service that has since changed is dropped.
        if (presenter.service == service) {
            @Suppress("UNCHECKED_CAST")
            presenter.storedBundlesState.onNext(result.copyWithData(filteredBundles as List<Bundle>))
        }
    }
}
