package app.publications.browse

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import app.details.PublicationDetailsFragment
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.guardian.editions.R
import java.util.Date

/**
 * The details screen's issue pages: the latest issue, then the earlier ones (the page the
 * calendar moves to). A tapped issue is opened as the calendar opens a picked date.
 */
class IssuePagesAdapter(
    private val fragment: PublicationDetailsFragment,
    private val issues: List<Issue>
) : FlowViewModel() {

    override fun getCount(): Int = if (issues.size > 1) 2 else 1

    override fun getPageTitle(position: Int): CharSequence =
        fragment.getString(if (position == 0) R.string.latest_issue else R.string.other_issues)

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = if (position == 0) issues.take(1) else issues.drop(1)
        val format = DateFormat.getMediumDateFormat(container.context)
        val list = ListView(container.context)
        list.adapter = ArrayAdapter(container.context, android.R.layout.simple_list_item_1,
            page.map { issue -> issue.issueDate?.let { format.format(it) } ?: issue.title.orEmpty() })
        list.setOnItemClickListener { _, _, index, _ ->
            fragment.openEdition(NewspaperInfo.create(page[index].cid, page[index].issueDate), true, false, false)
        }
        if (position == 1) {
            detailsView = object : DateSelectable {
                override fun selectDate(date: Date) {
                    (container as? ViewPager)?.currentItem = 1
                    list.setSelection(page.indexOfFirst { it.issueDate == date }.coerceAtLeast(0))
                }
            }
        }
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
