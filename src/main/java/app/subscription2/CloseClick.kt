package app.subscription2

import android.view.View

/** The toolbar's close button: dismisses the products dialog. */
class CloseClick(private val fragment: ProductsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
