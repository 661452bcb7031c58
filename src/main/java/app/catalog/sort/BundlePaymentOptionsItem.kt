/*
 * Models the rows of a bundle payment options list as a sealed hierarchy. Each row carries its
 * payload in meta, a viewType that is fixed per class or passed in, and a title. Single-payload
 * rows go through the secondary constructor, which wraps the payload in a one-element list. The
 * three bundle rows lazily turn their bundles into (issues per year, price) pairs, then lazily
 * reduce those with maxPair, so each value is computed once on first access. Equality and hashing
 * depend only on the concrete class, viewType and meta.
 */
package app.catalog.sort

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.Collections

sealed class BundlePaymentOptionsItem<T>(var meta: List<T>, val viewType: Int) {

    /**
     * The primary constructor runs with an empty list, and meta is then replaced by an immutable
     * one-element list, which is why meta is a var.
     */
    constructor(meta: T, viewType: Int) : this(emptyList(), viewType) {
        this.meta = Collections.singletonList(meta)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps two different row types apart even when their viewType and
        // meta match.
        if (javaClass != other?.javaClass) return false

        other as BundlePaymentOptionsItem<*>

        if (viewType != other.viewType) return false
        // Subclass-only fields such as newspapers, bundle, active, issuesResponse and showIssues
        // take no part in equality.
        if (meta != other.meta) return false

        return true
    }

    override fun hashCode(): Int {
        // For viewType 2 the hash is 62 plus meta's hash; it uses the same two fields as equals,
        // so equal rows hash alike.
        var result = viewType
        result = 31 * result + meta.hashCode()
        return result
    }

    class BundleGroupItem constructor(
        bundles: List<Pair<Bundle, NewspaperBundleInfo>>,
        newspapers: ArrayList<HubItem.Newspaper>
    ) : BundlePaymentOptionsItem<Pair<Bundle, NewspaperBundleInfo>>(
        bundles,
        2
    ) {

        val newspapers: List<HubItem.Newspaper> = newspapers

        val maxItemLazy: Lazy<ArrayList<Pair<Int, Float>>> = lazy {
            val prices = ArrayList<Pair<Int, Float>>()

            // Bundles are sorted with BundleOrdinalComparator before pricing, and that order
            // decides which pair maxPair keeps when two prices tie.
            bundles.sortedWith(BundleOrdinalComparator()).forEach { item ->

                val issuesPerYear = item.first.issuesPerYear
                val iapProduct = item.first.iapProduct
                val cost: Float
                // The price comes from the IAP product when there is one and from the bundle
                // info's price otherwise; issuesPerYear always comes from the bundle.
                if (iapProduct != null) {
                    cost = iapProduct.priceValue.toFloat()
                } else {
                    cost = item.second.price
                }

                prices.add(Pair(issuesPerYear, cost))

            }

            prices
        }

        val pairsLazy: Lazy<Pair<Int, Float>> = lazy {
            // Reading pairsLazy forces maxItemLazy first.
            maxPair(maxItemLazy.value)
        }

        /**
         * first() throws NoSuchElementException if the row was built with an empty bundle list.
         */
        override val title get() = meta.first().first.productId
    }

    class BundlesItem constructor(
        bundles: List<Bundle>,
        newspapers: ArrayList<HubItem.Newspaper>
    ) : BundlePaymentOptionsItem<Bundle>(bundles, 3) {

        val newspapers: List<HubItem.Newspaper> = newspapers

        val maxItemLazy: Lazy<ArrayList<Pair<Int, Float>>> = lazy {
            // Unlike BundleGroupItem, these pairs keep the incoming bundle order.
            toPairs(bundles)
        }

        val pairsLazy: Lazy<Pair<Int, Float>> = lazy {
            maxPair(maxItemLazy.value)
        }

        override val title get() = meta.first().productId
    }

    class NewspapersItem constructor(
        bundles: List<Bundle>,
        newspapers: ArrayList<HubItem.Newspaper>

    ) : BundlePaymentOptionsItem<Bundle>(bundles, 1) {

        val newspapers: List<HubItem.Newspaper> = newspapers

        val maxItemLazy: Lazy<ArrayList<Pair<Int, Float>>> = lazy {
            toPairs(bundles)
        }

        val pairsLazy: Lazy<Pair<Int, Float>> = lazy {
            maxPair(maxItemLazy.value)
        }

        override val title get() = meta.first().productId
    }

    class NewspaperBundleItem constructor(
        newspaperBundleInfo: NewspaperBundleInfo,
        val bundle: Bundle,
        val active: Boolean
    ) : BundlePaymentOptionsItem<NewspaperBundleInfo>(newspaperBundleInfo, 4) {

        override val title get() = meta.first().catalogId
    }

    class IapProductItem constructor(
        singleIapProduct: IapProduct,
        val issuesResponse: GetIssuesResponse?,
        val showIssues: Boolean
    ) : BundlePaymentOptionsItem<IapProduct>(singleIapProduct, 7) {

        override val title get() = meta.first().productId ?: ""
    }

    /**
     * Footer and divider rows take their viewType from the caller and hold the given string as
     * their only meta entry.
     */
    class FooterItem constructor(other: String, viewType: Int) :
        BundlePaymentOptionsItem<String>(other, viewType) {
        override val title get() = 5
    }

    class DividerItem constructor(other: String, viewType: Int) :
        BundlePaymentOptionsItem<String>(other, viewType) {
        override val title get() = 6
    }

    /**
     * Declared as Any? so rows can expose a product id, a catalog id or a number as their title.
     */
    abstract val title: Any?

    companion object {
        // The fold keeps the pair with the lowest price. It starts from (0, Float.MAX_VALUE) and
        // switches only when an item's price is strictly lower. For [(12, 9.99), (52, 4.99)] it
        // moves to (12, 9.99) and then to (52, 4.99). Ties keep the earlier item, and an empty
        // list returns the start pair unchanged.
        fun maxPair(
            map: List<Pair<Int, Float>>
        ): Pair<Int, Float> =
            map.fold(Pair<Int, Float>(0, Float.MAX_VALUE), { mx, item ->
                if (mx.second > item.second) {
                    item
                } else {
                    mx
                }
            })

        fun toPairs(bundles: List<Bundle>): ArrayList<Pair<Int, Float>> {
            val prices = ArrayList<Pair<Int, Float>>()

            // This follows the same pricing rule as BundleGroupItem, except the fallback is the
            // bundle's own priceAmount and no sorting happens.
            bundles.forEach { item ->

                val issuesPerYear = item.issuesPerYear
                val iapProduct = item.iapProduct
                val cost: Float
                if (iapProduct != null) {
                    cost = iapProduct.priceValue.toFloat()
                } else {
                    cost = item.priceAmount
                }

                prices.add(Pair(issuesPerYear, cost))

            }

            return prices

        }
    }
}
