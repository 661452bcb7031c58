package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels below every item except the last. Items whose view is an instance of one
 * of [excludedClasses] get no spacing.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    var excludedClasses: ArrayList<Class<*>> = ArrayList()

    /** The same list as [excludedClasses]. */
    var excludedViewTypes: ArrayList<Class<*>>
        get() = excludedClasses
        set(value) {
            excludedClasses = value
        }

    /** The same list as [excludedClasses]. */
    var viewClasses: ArrayList<Class<*>>
        get() = excludedClasses
        set(value) {
            excludedClasses = value
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (excludedClasses.any { it.isInstance(view) }) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val count = parent.adapter?.itemCount ?: 0
        if (position < count - 1) {
            outRect.bottom = spacing
        }
    }
}
