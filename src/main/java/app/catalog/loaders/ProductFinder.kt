package app.catalog.loaders

import app.bundles.sync.BundleStatus

/**
 * Picks the product with [productId] out of a list; fails with NoSuchElementException when none
 * matches.
 */
class ProductFinder(val productId: String) : mt.i_2<List<BundleStatus>, BundleStatus> {
    override fun apply(products: List<BundleStatus>): BundleStatus =
        products.first { it.productId == productId }
}
