package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a screen's content clear of the system bars when it is drawn behind them. */
object WindowInsetsHelper {
    /**
     * Pads [view] by the system bars' insets on top of the padding it was laid out with, updated
     * each time the window insets change. A null view is ignored.
     */
    @JvmStatic
    fun applyWindowSystemBarPadding(view: View?) {
        if (view == null) return
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
