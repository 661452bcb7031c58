/*
 * Single click listener for two kinds of views, selected by kind. Kind 0 forwards a FilterItem
 * click from a FilterAdapter to the listener of its FilterButtonsListener's view; any other kind
 * starts an in-app purchase of an IapProduct from a ProductsFragment.
 */
package app.banners

import android.view.View
import com.evsanor.pressreader.android.iap.IapProduct
import app.publications.ui.FilterButtonsListener
import app.subscription2.ProductsFragment

class ClickHandler(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                // The casts assume owner and payload match kind; a mismatch throws
                // ClassCastException.
                val adapter = owner as FilterAdapter
                val item = payload as FilterItem?
                val adapterListener = adapter.clickListener
                if (adapterListener != null) {
                    val listener = (adapterListener as FilterButtonsListener).view.listener
                    if (listener != null) {
                        // A null payload or view throws here, but only when both listeners are
                        // set.
                        listener.onFilterButtonClick(item!!, v!!)
                    }
                }
            }

            else -> {
                val fragment = owner as ProductsFragment
                val product = payload as IapProduct
                // Exceptions from the purchase call are caught and passed to xz.a_2.a.d, so a
                // click never throws out of onClick.
                try {
                    fragment.viewModel.purchaseProduct(fragment.requireActivity(), product)

                } catch (e: Exception) {
                    xz.a_2.a.d(e)
                }
            }
        }
    }
}
