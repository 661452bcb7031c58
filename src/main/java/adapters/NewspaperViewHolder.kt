package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one newspaper thumbnail cell of a list of issues. */
open class NewspaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
