package input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the on-screen keyboard. */
object KeyboardUtils {

    /** Hides the keyboard that is open for [view]'s window. */
    @JvmStatic
    fun hide(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
