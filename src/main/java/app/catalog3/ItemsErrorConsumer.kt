package app.catalog3

/**
 * Kind 0 takes the failure of a catalog items refresh: it is logged, and the loader's
 * fetchInProgress is cleared so the next refresh is not skipped.
 */
class ItemsErrorConsumer(private val kind: Int, private val loader: CatalogLoader) : mt.e_2<Any?> {
    override fun accept(error: Any?) {
        val log = xz.a_2.a
        log.n("Catalog")
        log.d(error as Throwable)
        loader.fetchInProgress = false
    }
}
