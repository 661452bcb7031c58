/*
 * Purchase callback that logs and verifies a purchase only when its first product equals the view
 * model's productId; verification receives withLogin and false.
 */
package app.checkout

import com.android.billingclient.api.Purchase
import timber.log.Timber

class PurchaseHandler(private val viewModel: PaymentViewModel) : Function2<Purchase, Boolean, Unit> {
    override fun invoke(purchase: Purchase, withLogin: Boolean) {
       if (purchase.products.firstOrNull() == viewModel.productId) {
            Timber.tag("IAP").i("purchased products: ${purchase.products.joinToString()} ${purchase.a()}")
            viewModel.verifyPurchase(purchase, withLogin, false)
        }
    }
}
