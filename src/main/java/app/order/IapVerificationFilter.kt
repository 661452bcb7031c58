/*
 * Narrows an access status's in-app products to those whose sku appears in the given list, and
 * returns the same status object.
 */
package app.order

import com.evsanor.pressreader.android.iap.IapProduct
import app.access.IssueAccessStatus

internal class IapVerificationFilter(
        private val status: IssueAccessStatus
) : Function1<List<String>, IssueAccessStatus> {

    override fun invoke(verifiedIapProduct: List<String>): IssueAccessStatus {
        val iapProducts = status.iapProducts as MutableList<IapProduct>
        val filtered = ArrayList<IapProduct>()
        for (product in iapProducts) {
            if (verifiedIapProduct.contains(product.sku)) {
                filtered.add(product)
            }
        }
        // The list is cleared and refilled in place rather than replaced, so anything else holding
        // it sees the result; e.g. skus a, b with only b in the list leave just b.
        iapProducts.clear()
        iapProducts.addAll(filtered)
        return status
    }
}
