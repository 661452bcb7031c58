/*
 * Dismisses the given BookPurchasePopup when its view is tapped.
 */
package app.reader.views

import android.view.View

class PopupDismissListener(private val popup: BookPurchasePopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
