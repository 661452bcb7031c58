package app.viewtarget

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A view that shows a drawable which can be faded or crossfaded: gives the view and the drawable
 * it shows now.
 */
interface AnchorViewHolder {
    fun getView(): View?

    fun getDrawable(): Drawable?
}
