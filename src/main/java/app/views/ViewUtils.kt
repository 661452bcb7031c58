package app.views

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Sets the top margin of [view] and, when [bottom] is given, its bottom margin; views without
     * margin layout params are left as they are.
     */
    @JvmStatic
    fun setMargins(view: View, top: Int, bottom: Int?) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = top
        if (bottom != null) {
            params.bottomMargin = bottom
        }
        view.layoutParams = params
    }

    /**
     * Hands the height of [view] to [onHeight] now if it is laid out, and again whenever the height
     * changes.
     */
    @JvmStatic
    fun observeHeight(view: View, onHeight: (Int) -> Unit) {
        if (view.height > 0) {
            onHeight(view.height)
        }
        view.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val height = bottom - top
            if (height != oldBottom - oldTop) {
                onHeight(height)
            }
        }
    }
}
