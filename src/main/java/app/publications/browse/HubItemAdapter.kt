package app.publications.browse

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banners.FilterItem
import app.book.Book
import app.catalog3.Category
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Shows the entries of a publications hub: publications, books, categories, filters, banners and
 * the loader placeholder at the end of a paged list.
 */
class HubItemAdapter(
    private val listener: Listener?,
    /** Opens a publication of the list. */
    private val onIssueClick: ((Issue) -> Unit)? = null,
) : RecyclerView.Adapter<HubItemAdapter.ItemHolder>() {

    interface Listener {
        fun onItemSubscribe(id: String, url: String)
        fun onBookClick(book: Book)
        fun onCategorySelected(category: Category, newspaperFilter: NewspaperFilter?)
        fun onNewspaperFilterClick(filter: HubItem.NewspaperFilter)
        fun onFilterItemClick(filterItem: FilterItem, view: View)
        fun onLoadMoreBooks(pageToken: String?)
    }

    val items: MutableList<Any> = ArrayList()

    /** Token of the next page of books; null when there is none. */
    var nextBooksPageToken: String? = null

    /** The list's width when rows were last laid out; rows that fill the width depend on it. */
    var recyclerWidth: Int = 0

    fun getItem(position: Int): Any = items[position]

    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] === HubItem.Loader) TYPE_LOADER else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View = if (viewType == TYPE_LOADER) ProgressBar(parent.context) else TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        if (item === HubItem.Loader) {
            listener?.onLoadMoreBooks(nextBooksPageToken)
            return
        }
        val text = holder.itemView as TextView
        text.text = when (item) {
            is HubItem.Newspaper -> item.newspaper.title
            is HubItem.SingleBook -> item.book.title
            is HubItem.Category -> item.category.displayName
            is HubItem.BrazeBanner -> item.title
            is FilterItem -> item.label
            is Issue -> item.title
            else -> item.toString()
        }
        text.setOnClickListener { view ->
            when (item) {
                is HubItem.SingleBook -> listener?.onBookClick(item.book)
                is HubItem.Category -> listener?.onCategorySelected(item.category, null)
                is HubItem.NewspaperFilter -> listener?.onNewspaperFilterClick(item)
                is HubItem.BrazeBanner -> item.url?.let { listener?.onItemSubscribe(item.id, it) }
                is FilterItem -> listener?.onFilterItemClick(item, view)
                is Issue -> onIssueClick?.invoke(item)
            }
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_LOADER = 1
    }
}
