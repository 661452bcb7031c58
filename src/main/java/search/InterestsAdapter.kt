package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Interest
import com.evsanor.pressreader.android.publications.view.InterestItemBinder
import com.guardian.editions.R

/**
 * The interests carousel of the search results: one cell per interest showing its name; a tap
 * goes to the binder's listener. nested tells whether the carousel sits inside another list.
 */
class InterestsAdapter(val binder: InterestItemBinder, val nested: Boolean) :
    ListAdapter<Interest, InterestsAdapter.CellViewHolder>(DIFF) {

    class CellViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.article_homefeed_section_interest_cell, parent, false)
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val interest = getItem(position)
        val text: TextView = holder.itemView.findViewById(R.id.homefeed_interest_cell_text) ?: return
        text.text = interest.name
        text.setOnClickListener { binder.listener?.onInterestClick(interest) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean =
                oldItem.name == newItem.name && oldItem.description == newItem.description &&
                    oldItem.imageId == newItem.imageId
        }

        /** Shows the interests in the adapter's carousel, replacing what it showed. */
        @JvmStatic
        fun submitInterests(adapter: InterestsAdapter, interests: List<Interest>) {
            adapter.submitList(ArrayList(interests))
        }
    }
}
