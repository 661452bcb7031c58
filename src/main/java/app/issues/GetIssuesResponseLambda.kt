/*
 * Converts a get-issues reply into a GetIssuesResponse. For a SuccessResponse it reads the
 * products and internal-bundle-products children into IapProduct and BundleProduct lists, drops
 * some date-limited products by comparing their limit date with the request date, and combines
 * them with the issue attributes, service and supplements flag from the constructor; an
 * ErrorResponse has its exception thrown. IssueFetcher creates one per request.
 */
package app.issues

import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.billing.IapData
import app.util.DateFormats
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.Date

internal class GetIssuesResponseLambda(private val repository: IssueFetcher,
                                       private val date: Date,
                                       private val service: Service,
                                       private val includeSupplements: Boolean) : Function1<DqResponse, GetIssuesResponse> {

    /**
     * Left null, so billingSku and itemSku below are null as well.
     */
    private val filter: IapData? = null

    private val includeAll: Boolean = true

    override fun invoke(dqResponse: DqResponse): GetIssuesResponse {
        when (val response = dqResponse.response) {
            is SuccessResponse -> {
                val xml = response.xml
                val billingSku = filter?.sku
                val itemSku = filter?.sku
                // Attribute flags count as true only for the exact value "1". A product survives
                // the filter when it is not date-limited, has no limitDate, or the request date is
                // after that limitDate.
                val iapProducts = xml.getChild("products").children.map { iapProductNode ->
                    IapProduct(iapProductNode.getAttribute("product-name"), iapProductNode.getAttribute("sku"), iapProductNode.getAttribute("back-issues"), iapProductNode.getAttribute("internal-bundle-id"), iapProductNode.getAttribute("is-subscription") == "1", iapProductNode.getAttribute("non-consumable") == "1", iapProductNode.getAttribute("is-renewable") == "1")
                }.filter { iapProduct ->
                    val expiredDate = iapProduct.limitDate
                    (!iapProduct.isDateLimited || expiredDate == null || date.after(expiredDate))
                }
                // The id attribute goes through toInt, so a missing or non-numeric id throws
                // NumberFormatException and the whole mapping fails.
                val bundles = xml.getChild("internal-bundle-products").children.map { iapBundleProductNode ->
                    BundleProduct(iapBundleProductNode.getAttribute("id").toInt(), iapBundleProductNode.getAttribute("product-name"), iapBundleProductNode.getAttribute("is-subscription") == "1", iapBundleProductNode.getAttribute("non-consumable") == "1", iapBundleProductNode.getAttribute("is-renewable") == "1", iapBundleProductNode.getAttribute("price"), BundleProduct.IssueDateTo(DateFormats.toInt(10, 1, iapBundleProductNode.getAttribute("issue-date-to")), iapBundleProductNode.getAttribute("issue-date-to-type")))
                }
                // The product list is passed only when it is non-empty and neither SKU is set; an
                // empty list becomes null.
                return GetIssuesResponse(xml.getChild("issue").attributes, if (!iapProducts.isEmpty() && billingSku == null && itemSku == null) iapProducts else null, bundles, service, includeSupplements, includeAll)
            }
            else -> {
                val exception = (response as ErrorResponse).exception
                throw exception
            }
        }
    }
}
