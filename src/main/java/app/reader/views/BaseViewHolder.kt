package app.reader.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder : RecyclerView.ViewHolder {
    constructor(itemView: View, viewType: Int) : super(itemView)

    constructor(itemView: View) : super(itemView)

    open fun bind() {}

    /** Releases what the holder shows when the list recycles it. */
    open fun recycle() {}

    /** Called by [RecyclerAdapterBase] when the holder is recycled. */
    fun onRecycled() = recycle()
}
