package app.listeners

import android.view.View
import android.widget.PopupWindow

/**
 * The close button of a popup: the popup is dismissed.
 */
class ClickDispatcher(val kind: Int, val target: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) {
        target.dismiss()
    }
}
