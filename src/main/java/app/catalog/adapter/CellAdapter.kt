/*
 * Shows a list of CellInfo cells in a RecyclerView as newspaper rows and section headers, and
 * diffs each submitted list through DIFF_CALLBACK. The viewType read from each cell picks the
 * holder in onCreateViewHolder. onBindViewHolder then casts that holder back according to the
 * cell's subclass, so a cell's viewType and its subclass must agree or binding throws
 * ClassCastException. Clicks on newspaper rows go through a kind 0 CellClickListener, which reads
 * itemClickListener from this adapter only when the click happens.
 */
package app.catalog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cells.CellInfo
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import app.extensions.LayoutInflaters
import app.reader.views.ListAdapterBase

class CellAdapter(): ListAdapterBase<CellInfo, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Common parent of both holders, and also used on its own around an empty View for any view
     * type other than 1 or 2.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnCellClickListener {
        fun onItemClick(issue: Issue)
    }

    /**
     * Read at click time rather than bind time, so a listener set after binding still receives
     * clicks; while it is null, clicks do nothing.
     */
    var itemClickListener: OnCellClickListener? = null

    fun setItems(items: List<CellInfo>?) = submitList(items)
    override fun getItemViewType(i: Int): Int {
        return ((  getItem(i)) as CellInfo).viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        var holder = viewHolder as BaseViewHolder
        val cellInfo = (getItem(i)) as CellInfo
        if (cellInfo is CellInfo.CatalogCellInfo) {
            var newspaperHolder = holder as NewspaperViewHolder
            newspaperHolder.titleView.text = (cellInfo.catalogItem as Issue).title
            // Kind 0 makes CellClickListener treat the payload as a catalog cell and report its
            // Issue.
            newspaperHolder.itemView.setOnClickListener(CellClickListener(this, cellInfo, 0))
        } else if (cellInfo is CellInfo.Header) {
            var header = cellInfo as? CellInfo.Header
            (holder as HeaderViewHolder).titleView.text = header?.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflaters.from(parent)
        // View type 1 inflates a newspaper row and 2 a header row; any other value gets a holder
        // around a bare View.
        val holder: BaseViewHolder = when (i) {
            1 -> {
                val view = inflater.inflate(R.layout.oem_channels_newspaper_cell, parent, false)
                NewspaperViewHolder(view)
            }
            2->{
                val view = inflater.inflate(R.layout.oem_channels_header_cell, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                BaseViewHolder(View(parent.context))
            }
        }
        return holder
    }
    protected class NewspaperViewHolder(itemView: View) : BaseViewHolder(itemView) {
        public val titleView: TextView = itemView.findViewById<TextView>(R.id.text)!!
    }
    protected class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
         val titleView: TextView = itemView.findViewById<TextView>(R.id.text)!!
    }
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CellInfo> =
            object : DiffUtil.ItemCallback<CellInfo>() {
                override fun areContentsTheSame(
                    oldCellInfo: CellInfo,
                    newCellInfo: CellInfo
                ): Boolean {
                    // Cells that compare equal keep their bound row; any difference in equality
                    // triggers a rebind.
                    return oldCellInfo == newCellInfo
                }

                override fun areItemsTheSame(
                    oldCellInfo: CellInfo,
                    newCellInfo: CellInfo
                ): Boolean {
                    // A header and a catalog cell that share a key are never matched, because both
                    // the view type and the key must be equal.
                    return (oldCellInfo.viewType == newCellInfo.viewType) && (oldCellInfo.key
                            == newCellInfo.key)
                }
            }
    }
}
