package catalog

import ct.d_2

/** Provides a new [CatalogIndex]. */
class CatalogIndexFactory : d_2<CatalogIndex> {
    override fun get(): CatalogIndex = CatalogIndex()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = CatalogIndexFactory()
    }
}
