package app.di5

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getRemainingItemCount

object RecyclerViews {
    /** How many items lie after the last visible one; -1 with no children or no adapter. */
    @JvmStatic
    fun getRemainingItemCount(recyclerView: RecyclerView): Int = recyclerView.getRemainingItemCount()
}
