/*
 * Mapping step that returns the same PremiumProductInfo but has a side effect: for a user who is
 * not subscribed, it appends the product's id to the response's IAP product list.
 */
package app.checkout

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.iap.IapProduct
import premium.PremiumProductInfo
import text.hasText

class IapProductAdder(
    private val subscribed: Boolean,
    private val response: GetIssuesResponse
) :
    Function1<PremiumProductInfo, PremiumProductInfo> {
    override fun invoke(premiumProductInfo: PremiumProductInfo): PremiumProductInfo {
        return with(premiumProductInfo) {
            if (!subscribed) {
                // An id that is already in the list is not added a second time.
                if (response.iapProducts.none { it.productId == productId }) {
                    if (productId.hasText()) {
                        // Blank ids are skipped; the new entry carries only the id, with empty
                        // strings and false flags in the other fields.
                        response.iapProducts.add(IapProduct("", productId, "", "", false, false, false))
                    }
                }
            }
            this
        }
    }
}
