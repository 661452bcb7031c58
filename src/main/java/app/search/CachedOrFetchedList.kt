/*
 * Supplies the second stage of CatalogLoader's chain, choosing between the loader's own items list
 * and a freshly built pair. The pair is made from EmptyListProvider's result and the image URLs of
 * the active service, joined by PairCreator.
 */
package app.search

import app.catalog.loaders.ImageUrls.fetchImageUrls
import app.catalog3.Category
import app.di4.ServiceLocator

class CachedOrFetchedList(
    private val items: List<Category>,
    private val loader: CatalogLoader
) : (Boolean) -> jt.s_2<*> {
    override fun invoke(p1: Boolean): jt.s_2<*> {
        // The true branch hands back the very same items instance that CatalogLoader also gives to
        // ResultStateUpdater. That updater tells the two branches apart by reference identity.
        val cacheSingle = if (p1) {
            jt.s_2.i(items to "")
        } else {
            // This pair carries a different list instance, so ResultStateUpdater stores it as a
            // new Success and also takes the pair's string as the query.
            val categoriesSingle = wt.p_2(EmptyListProvider())
            jt.s_2.s(
                categoriesSingle,
                fetchImageUrls(ServiceLocator.instance.serviceManager.activeService),
                PairCreator
            ).p(fu.a_2.c)
        }
        return cacheSingle
    }
}
