/*
 * Provider whose constructor fixes its mode. Type 0 builds a CatalogBundlesManager from a Context
 * and a ServiceStateTracker, and type 1 builds a ContextHolder from a Context. Each get call
 * creates a new instance.
 */
package app.bundles.sync

import android.content.Context
import app.catalog2.ServiceStateTracker
import app.core.ContextHolder
import app.feed.BundleIssueDaoProvider
import javax.inject.Provider

class ProviderFactory : ct.d_2<Any> {
    /**
     * The second provider is kept in dependency and must supply a ServiceStateTracker when get
     * runs.
     */
    constructor(contextProvider: ct.d_2<*>, trackerProvider: ct.d_2<*>) {
        type = 0
        this.contextProvider = contextProvider
        dependency = trackerProvider
    }

    /**
     * The module is kept in dependency; get casts it to BundleIssueDaoProvider, and the holder it
     * builds uses only the context.
     */
    constructor(module: BundleIssueDaoProvider, contextProvider: ct.d_2<*>) {
        type = 1
        dependency = module
        this.contextProvider = contextProvider
    }

    val type: Int
    val dependency: Any
    val contextProvider: Provider<*>

    override fun get(): Any {
        // Any type other than 0 takes the ContextHolder path.
        when (type) {
            0 -> {
                val context = contextProvider.get() as Context
                val tracker = (dependency as Provider<*>).get() as ServiceStateTracker
                return CatalogBundlesManager(context, tracker)
            }
            else -> {
                val module = dependency as BundleIssueDaoProvider
                val context = contextProvider.get() as Context
                return ContextHolder(context)
            }
        }
    }
}
