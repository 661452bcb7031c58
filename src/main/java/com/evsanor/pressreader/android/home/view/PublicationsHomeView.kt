package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import java.text.DateFormat

/**
 * A home feed row of publications: an optional title over a horizontal list of publication
 * cells. Taps and long taps on a cell go to the listener, with the cell's newspaper as its tag.
 */
class PublicationsHomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface Listener {
        fun onItemClick(view: View)
        fun onItemLongClick(view: View)
    }

    /** Owns what the row shows; releasing it empties the row for reuse. */
    inner class Controller {
        fun release() {
            adapter.submit(emptyList())
        }
    }

    private val titleView = TextView(context)
    private val recyclerView = RecyclerView(context)
    private val adapter = CellAdapter()

    val controller = Controller()

    var clickListener: Listener? = null
        private set

    /** The filter the row's publications come from. */
    var idObject: NewspaperFilter? = null
        private set

    private var mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All

    private var baseUrl: String = ""

    /** The scroll state of the list, to restore when the same data is bound again. */
    val recyclerState: Parcelable?
        get() = recyclerView.layoutManager?.onSaveInstanceState()

    init {
        orientation = VERTICAL
        val padding = dp(16)
        titleView.setPadding(padding, padding / 2, padding, padding / 2)
        titleView.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: Listener?) {
        clickListener = listener
    }

    /** The row holds issues of one title only, so the cells show their dates without the title. */
    private var singleTitle = false

    fun setSingleTitle(singleTitle: Boolean) {
        if (this.singleTitle != singleTitle) {
            this.singleTitle = singleTitle
            adapter.notifyDataSetChanged()
        }
    }

    fun setIdObject(filter: NewspaperFilter?) {
        idObject = filter
    }

    /** Shows [items]; [state] restores the scroll position saved for the same data. */
    fun bindPublications(items: List<HubItemView<*>>, baseUrl: String, state: Parcelable?, mode: NewspaperFilter.Mode) {
        this.baseUrl = baseUrl
        this.mode = mode
        adapter.submit(items.filterIsInstance<HubItemView.Publication>())
        if (state != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(state)
        } else {
            recyclerView.scrollToPosition(0)
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class CellAdapter : RecyclerView.Adapter<CellHolder>() {
        private val publications = ArrayList<HubItemView.Publication>()

        fun submit(items: List<HubItemView.Publication>) {
            publications.clear()
            publications.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = publications.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
            val cell = LinearLayout(parent.context).apply {
                orientation = VERTICAL
                setPadding(dp(8), dp(8), dp(8), dp(8))
                layoutParams = RecyclerView.LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return CellHolder(cell)
        }

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            val newspaper = publications[position].firstItem().newspaper
            holder.title.text = newspaper.title
            holder.title.visibility = if (singleTitle) View.GONE else View.VISIBLE
            holder.date.text = newspaper.issueDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
            holder.itemView.tag = newspaper
            holder.itemView.setOnClickListener { clickListener?.onItemClick(it) }
            holder.itemView.setOnLongClickListener {
                clickListener?.onItemLongClick(it)
                clickListener != null
            }
        }
    }

    private class CellHolder(cell: LinearLayout) : RecyclerView.ViewHolder(cell) {
        val title = TextView(cell.context).apply { maxLines = 2 }
        val date = TextView(cell.context)

        init {
            cell.addView(title)
            cell.addView(date)
        }
    }
}
