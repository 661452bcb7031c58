package bundles

import android.content.Context
import app.bundles.sync.CatalogBundlesManager
import app.catalog2.ServiceStateTracker
import app.core.ContextHolder
import app.feed.ReadLaterFactory
import ct.d_2

/**
 * One factory class for two bindings, as [app.bundles.sync.ProviderFactory]: built from the
 * read-later module and the context it gives the [ContextHolder]; built from the context and the
 * service state tracker it gives the [CatalogBundlesManager].
 */
class BundlesFactory<T> private constructor(private val build: () -> T) : d_2<T> {
    override fun get(): T = build()

    companion object {
        operator fun invoke(module: ReadLaterFactory, contextProvider: d_2<Context>): BundlesFactory<ContextHolder> =
            BundlesFactory { ContextHolder(contextProvider.get()) }

        operator fun invoke(
            contextProvider: d_2<Context>,
            trackerProvider: d_2<ServiceStateTracker>
        ): BundlesFactory<CatalogBundlesManager> =
            BundlesFactory { CatalogBundlesManager(contextProvider.get(), trackerProvider.get()) }
    }
}
