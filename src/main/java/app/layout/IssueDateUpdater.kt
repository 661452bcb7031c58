/*
 * On each new IssueDateInfo, refreshes the order fragment's calendar, thumbnail and issue date
 * label from the IssueViewModel.
 */
package app.layout

import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.view.CalendarView
import android.widget.TextView

class IssueDateUpdater(
    private val owner: OemOrderFragment,
    private val presenter: IssueViewModel
) : (IssueDateInfo) -> Unit {
    /**
     * The received info is not read; every value comes from the presenter and the owner's
     * subscription. Each view lookup is null-safe, so a missing fragment view or view id skips
     * that step.
     */
    override fun invoke(it: IssueDateInfo) {
        owner.view?.findViewById<CalendarView?>(R.id.calendar_view)?.refresh()
        OemOrderFragment.DEFAULT_VALUE
        val info = presenter.thumbnailModel(owner.subscription)
        owner.view?.findViewById<OrderThumbnailView?>(R.id.thumbnailView)?.bind(info)
        owner.view?.findViewById<TextView?>(R.id.issue_date)?.text = presenter.dateLabel
    }
}
