package views

import android.view.View

object ViewUtils {

    /**
     * Runs block with the view once it has been measured and laid out: at once when it already
     * is, else after its next layout pass, a single time.
     */
    @JvmStatic
    fun withView(view: View, block: (View) -> Unit) {
        if (view.isLaidOut && !view.isLayoutRequested) {
            block(view)
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                block(v)
            }
        })
    }

    /** Hides the view so that it takes no space. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
