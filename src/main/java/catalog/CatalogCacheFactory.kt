package catalog

import app.search.CatalogCache
import ct.d_2

/** Provides a [CatalogCache] not tied to a hotspot, as the screens that make their own do. */
class CatalogCacheFactory : d_2<CatalogCache> {
    override fun get(): CatalogCache = CatalogCache(null)

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = CatalogCacheFactory()
    }
}
