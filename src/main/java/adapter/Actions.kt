package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One view type of a delegating adapter, kept by [DelegateAdapterManager]: tells whether it shows
 * the item at a position, and creates and binds the holders for those items.
 */
interface Actions<ItemType> {

    fun isForViewType(items: List<ItemType>, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(items: List<ItemType>, position: Int, holder: RecyclerView.ViewHolder)
}
