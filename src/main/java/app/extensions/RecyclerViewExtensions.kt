/*
 * Computes two scroll measures from the children a RecyclerView currently has laid out: how many
 * adapter items lie past the last child, and how far the first item has moved up, as a fraction of
 * a given height.
 */
package app.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getRemainingItemCount(): Int {
    val childCount = childCount
    // -1 is returned when no child is laid out or no adapter is set.
    var remainingItems = -1
    if (childCount > 0) {
        // The last child in layout order is taken as the last visible item.
        val lastVisibleItemPosition = getChildAdapterPosition(this.getChildAt(childCount - 1))
        remainingItems = adapter?.run {
            // Example: itemCount 50 with the last child at 44 yields 6.
            itemCount - lastVisibleItemPosition
        } ?: remainingItems
    }

    return remainingItems
}

fun RecyclerView.getScrollFraction(halfInfoViewHeight: Int): Float {
    val childCount = childCount
    var scrolled = 0
    if (childCount > 0) {
        val firstVisibleItemView = this.getChildAt(0)
        val firstVisibleItemPosition = getChildAdapterPosition(firstVisibleItemView)
        val layoutManager = layoutManager
        scrolled = if (firstVisibleItemPosition == 0 && layoutManager != null) {
            layoutManager.getDecoratedTop(firstVisibleItemView) - paddingTop
        } else {
            // Any first child other than position 0 forces the result to 1f.
            1
        }
    }

    // Example: with halfInfoViewHeight 200, a top of -50 gives 50/200 = 0.25 and a top of -300 is
    // capped at 1. A top above zero also gives 1f, and a zero halfInfoViewHeight makes the
    // division 0/0, which is NaN.
    return when {
        scrolled == 0 -> 0f
        scrolled < 0 -> {
            val maxValue = halfInfoViewHeight.toFloat()
            Math.min(maxValue, -scrolled.toFloat()) / maxValue
        }
        else -> 1f
    }
}
