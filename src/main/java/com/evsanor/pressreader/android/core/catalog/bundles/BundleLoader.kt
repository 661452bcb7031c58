/*
 * Acts as a function that keeps only the bundles whose productId is in productIds. For each kept
 * bundle it adds up to 15 catalog items, sorted by rate, from the library repository to
 * filteredBundles. Bundles that cover everything get a newspaper or magazine filter chosen by
 * type, and the others get a filter on their own newspaper ids.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.settings.ServiceLocator

class BundleLoader(private val service: Service, private val productIds: List<String>) : (List<Bundle>) -> List<Bundle> {
    override fun invoke(threeBundles: List<Bundle>): List<Bundle> {
        // Keeps the input order, and the kept Bundle objects are changed in place and returned.
        val bundles = threeBundles.filter { productIds.contains(it.productId) }
        for (b in bundles) {
            if (b.isAllSelected) {
                // A type of All or Undefined, or a null type, gives no filter, so filteredBundles
                // stays as it was.
                val filter = when (b.type) {
                    Bundle.BundleType.Newspaper -> {
                        FilterFactory.newspaperFilter(NewspaperFilter.SortOption.Rate)
                    }
                    Bundle.BundleType.Magazine -> {
                        FilterFactory.magazineFilter(NewspaperFilter.SortOption.Rate)
                    }
                    else -> null
                }
                filter?.apply {
                    setService(service)
                    val source = ServiceLocator.instance.libraryRepository
                            .filter(this, null)
                    val topPapers = FilterFactory.paginate(source).take(15)
                    // addAll appends, so running the loader twice on the same bundle adds the
                    // items again.
                    b.filteredBundles.addAll(topPapers)
                }
            } else {
                val ids = b.newspaperIds
                // A bundle with no ids other than "all" gets nothing added.
                if (ids.isNotEmpty()) {
                    val filter = FilterFactory.create().apply {
                        sortBy(NewspaperFilter.SortOption.Rate)
                        setService(service)
                        newspaperIds = b.newspaperIds
                    }
                    val source = ServiceLocator.instance.libraryRepository.filter(filter, null)
                    val topPapers = FilterFactory.paginate(source).take(15)
                    b.filteredBundles.addAll(topPapers)
                }
            }
        }
        return bundles
    }
}
