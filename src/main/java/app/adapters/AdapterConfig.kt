package app.adapters

/**
 * Settings of a [SearchResultsAdapter]: the store id of the product the options are offered for,
 * and the callbacks that the adapter and its row delegate hand the picked option to.
 */
class AdapterConfig(val productSkuId: String) {
    var callbacks: BundleOptionCallbacks? = null
    val adapterDelegate = BundleOptionDelegate(productSkuId)
}

/** Receives the bundle that the user picks in a payment-options list. */
interface BundleOptionCallbacks {
    fun onBundleSelected(bundle: com.evsanor.pressreader.android.core.catalog.bundles.Bundle)
}
