package app.account.ui

import android.app.Activity
import android.content.Intent
import app.adapters.BundleOptionCallbacks
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/**
 * Row callbacks of the bundle options list: the picked bundle closes [fragment] with RESULT_OK,
 * handing back the bundle ("bundle") and the product it replaces ("product_id").
 */
class PaymentOptionsCallbacks(private val fragment: BundlePaymentOptionsFragment) : BundleOptionCallbacks {

    override fun onBundleSelected(bundle: Bundle) {
        val data = Intent()
            .putExtra("bundle", bundle)
            .putExtra("product_id", fragment.viewModel.productSkuId.value.orEmpty())
        fragment.finishWithResult(Activity.RESULT_OK, data)
    }
}
