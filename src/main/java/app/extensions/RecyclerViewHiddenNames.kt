package app.extensions

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Some screens call the list classes by the library's short member names; each of these hands on
// to the real member.

/** findFirstCompletelyVisibleItemPosition */
fun LinearLayoutManager.M0(): Int = findFirstCompletelyVisibleItemPosition()

/** findFirstVisibleItemPosition */
fun LinearLayoutManager.P0(): Int = findFirstVisibleItemPosition()

/** findLastCompletelyVisibleItemPosition */
fun LinearLayoutManager.Q0(): Int = findLastCompletelyVisibleItemPosition()

/** findLastVisibleItemPosition */
fun LinearLayoutManager.R0(): Int = findLastVisibleItemPosition()

/** scrollToPositionWithOffset */
fun LinearLayoutManager.h1(position: Int, offset: Int) = scrollToPositionWithOffset(position, offset)

/** findViewByPosition */
fun RecyclerView.LayoutManager.r(position: Int): View? = findViewByPosition(position)

/** scrollToPosition */
fun RecyclerView.LayoutManager.r0(position: Int) = scrollToPosition(position)

/** isAttachedToWindow */
val RecyclerView.LayoutManager.g: Boolean
    get() = isAttachedToWindow

/** spanSizeLookup */
var GridLayoutManager.K: GridLayoutManager.SpanSizeLookup
    get() = spanSizeLookup
    set(value) {
        spanSizeLookup = value
    }

/** addItemDecoration */
fun RecyclerView.g(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** addOnScrollListener */
fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

/** removeItemDecorationAt */
fun RecyclerView.f0(index: Int) = removeItemDecorationAt(index)

/** getChildViewHolder */
fun RecyclerView.N(child: View): RecyclerView.ViewHolder = getChildViewHolder(child)

/** onRestoreInstanceState of the layout manager */
fun RecyclerView.LayoutManager.g0(state: android.os.Parcelable?) = onRestoreInstanceState(state)

/** onSaveInstanceState of the layout manager */
fun RecyclerView.LayoutManager.h0(): android.os.Parcelable? = onSaveInstanceState()

/** setOrientation */
fun LinearLayoutManager.i1(orientation: Int) {
    this.orientation = orientation
}

/** setReverseLayout */
fun LinearLayoutManager.j1(reverseLayout: Boolean) {
    this.reverseLayout = reverseLayout
}

/** findViewHolderForAdapterPosition */
fun RecyclerView.G(position: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(position)

/** scrollToPosition */
fun RecyclerView.k0(position: Int) = scrollToPosition(position)

/** smoothScrollToPosition */
fun RecyclerView.m0(position: Int) = smoothScrollToPosition(position)

/** layoutManager */
val RecyclerView.N: RecyclerView.LayoutManager?
    get() = layoutManager

/** canScrollHorizontally; false for a missing layout manager (callers test [N] and then call this on it) */
fun RecyclerView.LayoutManager?.f(): Boolean = this != null && canScrollHorizontally()
