package app.reader.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder : RecyclerView.ViewHolder {
    constructor(itemView: View, viewType: Int) : super(itemView)

    constructor(itemView: View) : super(itemView)

    abstract fun bind()
}
