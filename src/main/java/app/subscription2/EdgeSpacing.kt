package app.subscription2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps [padding] pixels before the first item and after the last one of a horizontal list. */
class EdgeSpacing(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        if (position == 0) outRect.left = padding
        if (position == count - 1) outRect.right = padding
    }
}
