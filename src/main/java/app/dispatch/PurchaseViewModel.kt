/*
 * Builds the purchase options shown for one issue once three asynchronous sources all hold data:
 * the bundle repository's shared bundle state, the per-cid issue lists in bundleResults, and the
 * issue list from issueLoader. refreshIssues subscribes to these for the current service, and
 * every callback calls emitIfLoaded. emitIfLoaded matches bundles against the response's products
 * and the cids, then either starts a product-details query or calls buildItems directly, posting
 * to resultLiveData. buildItems fills sections in a fixed order and removes the bundles each
 * section takes from a working list, so later sections do not see them. invalidateCatalog resets
 * only the failed sources and refreshes again.
 */
package app.dispatch

import androidx.lifecycle.a0_2
import app.analytics.AnalyticsTracker
import app.billing.BillingService
import app.bundles.sync.CatalogBundlesManager
import app.catalog.sort.BundlePaymentOptionsItem
import app.checkout.PaymentViewModel
import app.checkout.PremiumDependencies
import app.core.Result
import app.core.StringResolver
import app.core.hasData
import app.core.isError
import app.core.isLoading
import app.factories.InAppPurchaseSender
import app.issues.IssueFetcher
import app.search.CatalogCache
import app.search.LatestIssuesRepository
import app.services.ServiceProvider
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.Date

class PurchaseViewModel(
    private val bundleRepository: CatalogBundlesManager,
    resourcesManager: StringResolver,
    issueRepository: IssueFetcher,
    billingService: BillingService,
    appConfiguration: AppConfiguration,
    inAppDataSource: InAppPurchaseSender,
    userSettings: UserSettings,
    private val paymentDataDelegate: PremiumDependencies,
    analyticsTracker: AnalyticsTracker,
) : PaymentViewModel(
    issueRepository, billingService, appConfiguration, inAppDataSource,
    resourcesManager, userSettings, paymentDataDelegate, analyticsTracker,
) {

    private val disposables3 = lt.a_2()

    /**
     * Starts Idle, then holds the value load returns and later each callback result; emitIfLoaded
     * waits until it has data.
     */
    private var issuesResult: Result<List<Issue>> = Result.Idle(false)

    /**
     * Read by getCids, getIssueDate2, emitIfLoaded and buildItems; the cids it yields when
     * refreshIssues runs decide which per-cid lists are loaded.
     */
    var paymentOptions: BundlePaymentOptions? = null

    /**
     * Insertion-ordered and keyed by cid, with one entry per cid subscribed to; an empty map
     * counts as loaded in emitIfLoaded.
     */
    private val bundleResults = kotlin.collections.linkedMapOf<String, Result<List<Issue>>>()
    private val issueLoader = CatalogCache(null)
    /**
     * Keyed by (service, cid) pairs; invalidateCatalog edits its issuesByKey and loadingFlags
     * directly.
     */
    private val issueCache = LatestIssuesRepository(
        issuesLimit = resourcesManager.context.resources.getInteger(R.integer.publications_latest_issues_count)
    )

    val cidLiveData = a0_2<String>()
    /**
     * Receives Loading from refreshIssues and the built option list from emitIfLoaded.
     */
    internal val resultLiveData = a0_2<Result<List<BundlePaymentOptionsItem<*>>>>()

    /**
     * A non-null cids replaces the response's cid, notAllowBuyingSingleIssue hides the products
     * section, and showSingleIssueAsLatest is forwarded to product and single-issue items.
     */
    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean = false,
        val showSingleIssueAsLatest: Boolean = false
    )

    // The cid list is used when set; otherwise only the response's own cid is used
    private fun getCids(): List<String> {
        // Example: cids null with response cid "X" gives ["X"]; cids set to an empty list gives []
        // even when the response has a cid.
        val options = paymentOptions
        if (options?.cids == null) {
            options?.getIssueResponse?.getCid()?.let { return listOf(it) }
        }
        return options?.cids ?: kotlin.collections.emptyList()
    }

    /**
     * Null when there are no options or no issue response.
     */
    fun getIssueDate2(): Date? {
        return paymentOptions?.getIssueResponse?.getIssueDate()
    }

    private fun emitIfLoaded() {
        // Runs on every source callback, so it may emit more than once; while any one source lacks
        // data nothing is emitted, and the later callback retries.
        if (bundleRepository.bundlesState.value.hasData
            && (bundleResults.isEmpty() || bundleResults.values.all { it.hasData })
            && issuesResult.hasData) {
            val cids = getCids()

            val bundlesResult = bundleRepository.bundlesState.value ?: Result.Success(kotlin.collections.emptyList(), false)
            val bundles: Collection<Bundle>? = bundlesResult.data

            val options = paymentOptions
            val issueResponse = options?.getIssueResponse
            // Products with a bundleId are matched to bundles below; products without one are
            // offered on their own.
            val productsByCid = issueResponse?.products
                ?.filter { it.bundleId != null }
            val products = issueResponse?.products
                ?.filter { it.bundleId == null }

            // A bundle with a matching bundle-linked product gets that product attached and is
            // kept even if subscribed. Otherwise subscribed bundles are dropped, and with cids
            // present a bundle must be active or priced and contain one of them. Example: cids
            // ["A"], an inactive bundle priced 0 is dropped, an active bundle listing A is kept.
            val filteredBundles = bundles?.let { allBundles ->
                val includedBundles = arrayListOf<Bundle>()

                allBundles.forEach { bundle ->
                    var bundleAdded = false
                    productsByCid?.firstOrNull { it.bundleId == bundle.bundleId }?.let { product ->
                        bundle.iapProduct = product
                        includedBundles.add(bundle)
                        bundleAdded = true
                    }
                    if (!bundleAdded) {
                        if (!bundle.isSubscribed) {
                            // List equality, so this holds whenever getCids() returned nothing:
                            // either the cid list is empty, or none is set and the response has no cid. Without a cid
                            // only inactive bundles with a positive price are offered.
                            if (cids == kotlin.collections.emptyList<String>()) {
                                if (!bundle.isActive && bundle.priceAmount > 0) {
                                    includedBundles.add(bundle)
                                }
                            } else {
                                if (bundle.isActive || bundle.priceAmount > 0) {
                                    if (bundle.hasAnyOf(*cids.toTypedArray())) {
                                        includedBundles.add(bundle)
                                    }
                                }
                            }
                        }
                    }
                }

                includedBundles
            }

            filteredBundles?.let { includedBundles ->
                val productCodes = includedBundles.filter { it.lazyProductCode.value != null }
                    .map { it.lazyProductCode.value ?: "" }
                    .plus(products?.mapNotNull { it.sku }.orEmpty())
                if (productCodes.isNotEmpty()) {
                    // With codes present the items are built by BundleItemsBuilder from the same
                    // inputs once the details arrive, so nothing is posted here.
                    val skuDetails = paymentDataDelegate.billingService.loadSkuDetails(productCodes)
                    val loadPrices = qt.g_2(BundleItemsBuilder(
                        issueResponse, includedBundles, this, products, bundlesResult), ot.a_2.e)
                    skuDetails.d(loadPrices)
                    disposables3.b(loadPrices)
                } else {
                    // No product codes to query, build the items right away
                    val items = buildItems(includedBundles, products, issueResponse)
                    resultLiveData.l(bundlesResult.copyWithData(items))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the subscriptions and clears both issue caches together with the base class
        // state.
        disposables3.d()
        issueLoader.clear()
        issueCache.clearAll()
    }

    /**
     * Works on a mutable copy, so includedBundles keeps every bundle. Sections run as
     * all-included, products or single issue, same-cid groups, other bundles, then footer; the
     * order matters because each section removes what it takes.
     */
    internal fun buildItems(includedBundles: ArrayList<Bundle>,
                            products: List<IapProduct>?,
                            issueResponse: GetIssuesResponse?): ArrayList<BundlePaymentOptionsItem<*>> {
        var bundles = includedBundles.toMutableList()

        val res = arrayListOf<BundlePaymentOptionsItem<*>>()
        val cids = getCids()
        val issueDate = getIssueDate2()

        // ALL INCLUDED BUNDLES
        var bundlesToAdd = bundles.filter { !it.isActive && it.isAllIncluded && it.isActiveOn(getIssueDate2()) }
        if (bundlesToAdd.isNotEmpty()) {
            bundlesToAdd = bundlesToAdd.sortedWith(AllIncludedBundlesComparator())
            val publications = issuesResult.data ?: kotlin.collections.emptyList()

            val items = toHubItems(publications, cids, issueDate)
            res.add(BundlePaymentOptionsItem.BundlesItem(bundlesToAdd as List<Bundle>, items))
            bundles.removeAll(bundlesToAdd)
        }

        // PRODUCTS
        if (paymentOptions?.notAllowBuyingSingleIssue != true) {
            // Each standalone product becomes its own item; single-issue bundles are used only
            // when there are none.
            if (!products.isNullOrEmpty()) {
                for (product in products) {
                    res.add(BundlePaymentOptionsItem.IapProductItem(product, issueResponse, paymentOptions?.showSingleIssueAsLatest ?: false))
                }
            } else {
                // SINGLE ISSUE BUNDLES
                paymentOptions?.getIssueResponse?.getCid()?.let { cid ->
                    val issueDate = getIssueDate2()
                    val singleIssueDateBundles = bundles.filter { it.isActive && it.prepaidMode == Bundle.PrepaidMode.PrepaidIssueDateList }
                    for (b in singleIssueDateBundles) {
                        // The issue date is put on a copy, so the bundle's own newspaper entry
                        // keeps its date.
                        var local = b.newspapers.first { it.catalogId == cid }
                        if (local.date != issueDate && issueDate != null) {
                            local = local.copy()
                            local.date = issueDate
                        }
                        res.add(BundlePaymentOptionsItem.NewspaperBundleItem(local, b, paymentOptions?.showSingleIssueAsLatest ?: false))
                        // Stops at the first bundle that is taken out of the remaining ones
                        if (bundles.remove(b)) break
                    }
                }
            }
        }

        // BUNDLES WITH THE SAME CID
        for (cid in getCids()) {
            // A cid yields a group only when its loaded issue list is non-empty.
            bundleResults[cid]?.data?.let { publications ->
                if (publications.isNotEmpty()) {
                    var bundlesForCid = arrayListOf<Bundle>()
                    // Kept when valid on the issue date and either active but not date-list
                    // prepaid, or inactive with exactly one newspaper id; a newspaper entry for
                    // the cid or for "all" is required.
                    bundles.forEach { bundle ->
                        if (bundle.isActiveOn(getIssueDate2()) &&
                            ((bundle.isActive && bundle.prepaidMode != Bundle.PrepaidMode.PrepaidIssueDateList) || (!bundle.isActive && bundle.newspaperIds.size == 1))) {
                            bundle.newspapers.takeIf { it.isNotEmpty() }?.let { newspapers ->
                                for (np in newspapers) {
                                    if (np.catalogId == cid || np.catalogId == "all") {
                                        bundlesForCid.add(bundle)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    val bundlesWithPrices = arrayListOf<Bundle>()
                    bundlesForCid.forEach { bundle ->
                        val price = bundle.newspapers
                            .find { np -> np.catalogId == cid || np.catalogId == "all" }
                            ?.price ?: 0f
                        // Example: entry price 0 with bundle price 4.99 is kept; both 0 is
                        // dropped.
                        if (price > 0 || bundle.priceAmount > 0) {
                            bundlesWithPrices.add(bundle)
                        }
                    }
                    bundlesForCid = bundlesWithPrices

                    val bundleItems = arrayListOf<Pair<Bundle, NewspaperBundleInfo>>()
                    bundlesForCid.forEach { bundle ->
                        val editionInfo = bundle
                            .newspapers
                            .find { np -> np.catalogId == cid || np.catalogId == "all" }
                        val price = editionInfo?.price ?: 0f
                        // An inactive bundle's unpriced entry takes the bundle price, written on
                        // the bundle's own entry rather than a copy.
                        if (!bundle.isActive && price <= 0) {
                            editionInfo?.price = bundle.priceAmount
                        }
                        bundles.remove(bundle)
                        editionInfo?.let {
                            bundleItems.add(bundle to it)
                        }
                    }

                    if (bundleItems.isNotEmpty()) {
                        val sorted = bundleItems.sortedWith(BundleInfoKeySelector())

                        // No cids or date, so the per-cid list keeps its loaded order and dates.
                        val items = toHubItems(publications, null, null)

                        res.add(BundlePaymentOptionsItem.BundleGroupItem(sorted, items))
                    }
                }
            }
        }

        // OTHER BUNDLES
        val groupCids = getCids()
        val groupIssueDate = getIssueDate2()
        val bundleItems: ArrayList<BundlePaymentOptionsItem.NewspapersItem> = arrayListOf()
        // Grouping by the sorted id list puts bundles covering [b, a] and [a, b] into one item.
        val bundlesToAdd2 = bundles.filter { !it.isActive && it.isActiveOn(getIssueDate2()) }
        bundlesToAdd2.groupBy { it.newspaperIds.sorted() }.forEach { (_, groupBundles) ->
            val sortedBundles = groupBundles.sortedWith(IssueDateKeySelector())

            val groupBundle = groupBundles.first()
            // Hub items come from the first bundle of the group only, keeping its Issue entries.
            val locals = toHubItems(groupBundle.filteredBundles.filterIsInstance<Issue>(), groupCids, groupIssueDate)

            bundleItems.add(BundlePaymentOptionsItem.NewspapersItem(sortedBundles, locals))
            bundles.removeAll(groupBundles)
        }

        // Sorting is skipped for a single item.
        if (bundleItems.size > 1) {
            bundleItems.sortWith(BundleTitleComparator())
        }
        res.addAll(bundleItems)

        if (res.isNotEmpty()) {
            // Footer and divider are appended only when at least one option was built.
            res.add(BundlePaymentOptionsItem.FooterItem("RestorePurchasesItemView", 5))
            res.add(BundlePaymentOptionsItem.DividerItem("FooterItemView", 6))
        }
        return res
    }

    /**
     * Matching cids are inserted at the front in their original order, the rest appended. Example:
     * X(cid B), Y(A), Z(B) with cids [B] gives X, Z, Y. A matching issue gets the given date on a
     * clone, leaving the source issue untouched.
     */
    private fun toHubItems(publications: List<Issue>,
                           cids: List<String>?,
                           issueDate: Date?): ArrayList<HubItem.Newspaper> {
        val items: ArrayList<HubItem.Newspaper> = arrayListOf()
        var currentIndex = 0
        publications.forEach { publication ->
            var innerPublication = publication
            if (cids?.contains(innerPublication.cid) == true) {
                if (issueDate != null && innerPublication.issueDate != issueDate) {
                    innerPublication = innerPublication.clone() as Issue
                    innerPublication.issueDate = issueDate
                }
                items.add(currentIndex, HubItem.Newspaper(innerPublication))
                currentIndex++
            } else {
                items.add(HubItem.Newspaper(innerPublication))
            }
        }
        return items
    }

    fun refreshIssues() {
        // Nothing happens when there is no current service.
        ServiceProvider.currentService()?.let { service ->
            subscribeToService(service)

            bundleRepository.onServiceChanged()

            // Loading is posted only if a source is still loading after subscribing; otherwise
            // results arrive through emitIfLoaded.
            if (bundleRepository.bundlesState.value is Result.Loading<*> || bundleResults.values.any { it.isLoading } || issuesResult.isLoading) {
                resultLiveData.k(Result.Loading())
            }
        }
    }

    private fun subscribeToService(service: Service) {
        val filter = FilterFactory.createFilter()
        filter.setService(service)

        for (cid in getCids()) {
            // Holds the returned cached or loading result, or Idle when none is returned; the
            // callback replaces it and rechecks.
            bundleResults[cid] = issueCache.getIssuesOrLoad(Pair(service, cid)) { result ->
                bundleResults[cid] = result
                emitIfLoaded()
            } ?: Result.Idle(false)
        }

        // Each bundle state emission rechecks readiness.
        val bundlesObserver = qt.k_2<Result<List<Bundle>>>(
            { emitIfLoaded() },
            { error -> xz.a_2.a.b(error) },
            ot.a_2.c
        )
        bundleRepository.bundlesState.subscribe(bundlesObserver)
        disposables3.b(bundlesObserver)

        // The value load returns is stored now; the callback replaces it later.
        issuesResult = issueLoader.load(filter) { res ->
            issuesResult = res
            emitIfLoaded()
        }
    }

    fun invalidateCatalog() {
        // Assigning to an existing key keeps the map's order and is not a structural change, so
        // this iteration is not disturbed.
        for (pair in bundleResults) {
            if (pair.value.isError) {
                val cid = pair.key
                // Drop the cached issues of this cid
                val iterator = issueCache.issuesByKey.entries.iterator()
                while (iterator.hasNext()) {
                    val cacheEntry = iterator.next()
                    if (cacheEntry.key.second == cid) {
                        iterator.remove()
                        issueCache.loadingFlags.remove(cacheEntry.key)
                    }
                }
                bundleResults[pair.key] = Result.Idle(false)
            }
        }

        // The loader is cleared only when the issue list itself failed.
        if (issuesResult is Result.Error) {
            issuesResult = Result.Idle(false)
            issueLoader.clear()
        }

        // Resubscribes, reloading whatever was just reset to Idle.
        refreshIssues()
    }
}
