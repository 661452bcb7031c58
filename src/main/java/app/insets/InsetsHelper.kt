package app.insets

import android.view.View
import insets.WindowInsetsHelper

/**
 * Keeps views clear of the status and navigation bars when the app draws edge to edge.
 */
object InsetsHelper {

    /**
     * Pads [view] by the system bars' insets, on top of the padding it had when this was called.
     * The padding follows the insets whenever they change.
     */
    @JvmStatic
    fun applyInsets(view: View) = WindowInsetsHelper.applyWindowSystemBarPadding(view)
}
