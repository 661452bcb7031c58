package brivatia

import android.widget.PopupWindow

/** The popup window of a [PopupRouterFragment] was dismissed by the user: the popup screen closes. */
class PopupDismissHandler(private val fragment: PopupRouterFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.finish()
    }
}
