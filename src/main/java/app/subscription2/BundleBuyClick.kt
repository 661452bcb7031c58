package app.subscription2

import android.view.View
import com.evsanor.pressreader.android.iap.IapProduct

/** The buy button of a bundle row: starts buying the bundle's store product. */
class BundleBuyClick(private val fragment: ProductsFragment, private val product: IapProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.onProductClick(product)
    }
}
