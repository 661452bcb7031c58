/*
 * Holds the outcome of an issue access check: whether access is granted or payment is needed, the
 * products on offer, the subscription balance and a formatted price.
 */
package app.access

import com.evsanor.pressreader.android.iap.IapProduct

internal data class IssueAccessStatus(val isAccessGranted: Boolean,
                                         val needPayment: Boolean,
                                         val iapProducts: List<IapProduct>,
                                         val subscriptionBalance: Int,
                                         val hasBalance: Boolean,
                                         val priceFormatted: String
) {
    /**
     * Recomputed on each read, it maps every product to its id in list order.
     */
    val productIds get() = iapProducts.mapTo(ArrayList(iapProducts.size)) { it.productId }
}
