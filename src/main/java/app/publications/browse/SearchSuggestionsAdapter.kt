/*
 * Shows search suggestions as titled sections: header rows use a title layout, and named items use
 * a tappable item layout. The list is submitted at construction and replaced through update, and
 * diffing compares items by equality. Taps on named items and on the history clear button go to
 * clickListener; while it is null, those taps do nothing.
 */
package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.LogBuilderUtil
import app.catalog3.SearchItem
import app.reader.views.ListAdapterBase
import com.guardian.editions.R

/**
 * The constructor's list is shown straight away through init.
 */
class SearchSuggestionsAdapter(private val suggestions: List<SearchItem>) :
    ListAdapterBase<SearchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Receives the tapped suggestion's text with a flag for history items, and also receives the
     * request to clear history.
     */
    interface OnSuggestionClickListener {
        fun onSuggestionClick(text: String, isRecent: Boolean)
        fun onClearHistory()
    }

    var clickListener: OnSuggestionClickListener? = null

    init {
        submitList(suggestions)
    }

    /** Shows [items] in place of the current list. */
    fun update(items: List<SearchItem>) = submitList(items)

    private class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(com.facebook.core.R.id.title)
        // Nullable because findViewById returns null when the inflated layout has no clear button.
        val clearButton: View? = itemView.findViewById(R.id.clear_button)
    }

    enum class SuggestionViewType {
        Item, Title
    }

    /**
     * HeaderItem rows get Title's ordinal and everything else gets Item's. onCreateViewHolder
     * picks the layout from the same ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is SearchItem.HeaderItem) {
            SuggestionViewType.Title.ordinal
        } else {
            SuggestionViewType.Item.ordinal
        }
    }

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = rawHolder as SuggestionViewHolder
        val suggestion = getItem(position) as SearchItem
        when (suggestion) {
            is SearchItem.NamedItem -> {
                holder.titleView.text = suggestion.name
                // Each bind sets a new click listener that captures this row's suggestion.
                holder.itemView.setOnClickListener(SuggestionClickListener(this, suggestion))
            }
            is SearchItem.HistoryHeader -> {
                holder.titleView.text = holder.itemView.context.resources.getString(R.string.history)
                // All headers share one view type, so holders move between header kinds, and each
                // header branch sets the clear button's visibility explicitly.
                holder.clearButton?.let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener { clickListener?.onClearHistory() }
                }
            }
            is SearchItem.TrendingHeader -> {
                holder.titleView.text = holder.itemView.context.resources.getString(R.string.search_trending_title)
                holder.clearButton?.visibility = View.GONE
            }
            is SearchItem.SuggestionHeader -> {
                holder.titleView.text = holder.itemView.context.resources.getString(R.string.suggestions)
                holder.clearButton?.visibility = View.GONE
            }
            else -> {
                val log = xz.a_2.a
                log.j(
                    LogBuilderUtil.logAndBuild(log, "SearchSuggestionsAdapter", "Unknown item ")
                        .append(suggestion::class).toString()
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemResId =
            if (viewType == SuggestionViewType.Title.ordinal) {
                R.layout.search_suggestion_title
            } else {
                R.layout.search_suggestion_item
            }
        val view = LayoutInflater.from(parent.context).inflate(itemResId, parent, false)
        return SuggestionViewHolder(view)
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchItem>() {
            // Identity is full equality, so any change to an item makes it count as a different
            // item.
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                // For example, two NamedItems of the same class both named "news" match, and two
                // headers of the same class always match.
                return oldItem::class == newItem::class && (newItem is SearchItem.HeaderItem
                        || newItem is SearchItem.NamedItem && oldItem is SearchItem.NamedItem && newItem.name == oldItem.name)
            }
        }
    }
}
