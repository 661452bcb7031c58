package viewholders

import adapters.NewspaperViewHolder
import android.view.View

/** A holder that only keeps its item view; the adapter binds the view itself. */
open class SimpleViewHolder(itemView: View) : NewspaperViewHolder(itemView)
