package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps views clear of the status and navigation bars when the app draws edge to edge.
 */
object InsetsHelper {

    /**
     * Pads [view] by the system bars' insets, on top of the padding it had when this was called.
     * The padding follows the insets whenever they change.
     */
    @JvmStatic
    fun applyInsets(view: View) {
        val start = view.paddingLeft
        val top = view.paddingTop
        val end = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(start + bars.left, top + bars.top, end + bars.right, bottom + bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
