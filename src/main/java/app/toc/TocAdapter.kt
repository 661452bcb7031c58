/*
 * RecyclerView adapter that lists page sections as table-of-contents rows and reports a tapped
 * section to the listener. The caller assigns sections, and item count and binding read that list
 * directly. Each row shows the start page's title with a page number or range, or, without a
 * title, a formatted page label; both text views mirror the section's selected state.
 */
package app.toc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article.PageSection
import com.guardian.editions.R

class TocAdapter(val listener: TocItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter by itself; the caller has to trigger a
     * refresh.
     */
    var sections: List<PageSection> = emptyList()

    interface TocItemListener {
        fun onItemSelected(section: PageSection)
    }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.toc_item, parent, false)
        return TocItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only TocItemViewHolder.
        val tocHolder = holder as TocItemViewHolder
        val section = sections[position]
        val startPage = section.startPage
        val title = startPage.title
        val pageRangeView = tocHolder.pages
        val titleView = tocHolder.title
        if (!title.isNullOrEmpty()) {
            titleView?.text = startPage.title
            if (pageRangeView != null) {
                // Example: start 5 and end 5 give "5"; start 5 and end 8 give "5 - 8".
                val number = startPage.number
                // A single page shows its number, a section spanning pages shows the range
                pageRangeView.text = if (number == section.endPage.number) {
                    number.toString()
                } else {
                    "${startPage.number} - ${section.endPage.number}"
                }
            }
        } else {
            if (titleView != null) {
                val format = titleView.context?.getString(R.string.toc_page_number)
                if (format != null) {
                    titleView.text = String.format(format, startPage.label)
                }
            }
            // Cleared so a recycled holder does not keep a previous row's range.
            pageRangeView?.text = ""
        }
        tocHolder.itemView.setOnClickListener(SectionClickListener(section, listener))
        titleView?.isSelected = section.isSelected
        pageRangeView?.isSelected = section.isSelected
    }

}
