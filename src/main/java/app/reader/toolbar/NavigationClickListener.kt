package app.reader.toolbar

import android.view.View
import android.widget.PopupWindow

/**
 * The close control of a popup: a click dismisses the popup. [kind] tells the call sites apart.
 */
class NavigationClickListener(val kind: Int, private val popup: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) {
        popup.dismiss()
    }
}
