package app.dispatch

import app.core.Result
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.d_2
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct

/**
 * Takes the store's details for the queried product codes, hands each offered product and each
 * bundle's store product its own details, then builds the payment option items on [viewModel]
 * and posts them with the state of [bundlesResult].
 */
internal class BundleItemsBuilder(
    private val issueResponse: GetIssuesResponse?,
    private val includedBundles: ArrayList<Bundle>,
    private val viewModel: PurchaseViewModel,
    private val products: List<IapProduct>?,
    private val bundlesResult: Result<List<Bundle>>
) : mt.e_2<Map<String, d_2>> {

    override fun accept(skuDetails: Map<String, d_2>) {
        issueResponse?.applySkuDetails(skuDetails)
        products?.forEach { product -> product.applyDetails(skuDetails) }
        includedBundles.forEach { bundle -> bundle.iapProduct?.applyDetails(skuDetails) }
        val items = viewModel.buildItems(includedBundles, products, issueResponse)
        viewModel.resultLiveData.l(bundlesResult.copyWithData(items))
    }

    private fun IapProduct.applyDetails(skuDetails: Map<String, d_2>) {
        val code = productCode ?: sku ?: return
        skuDetails[code]?.let { productDetails = ProductDetails(it.productId, it.productType) }
    }
}
