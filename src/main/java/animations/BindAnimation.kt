package animations

import android.view.View

/**
 * An animation a list holder runs on its view when it is bound.
 */
fun interface BindAnimation {
    fun animate(view: View)
}
