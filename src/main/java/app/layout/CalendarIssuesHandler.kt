package app.layout

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Fills the order screen's calendar with the dates of the loaded issues, marking the picked one;
 * loading and failed results leave it as it is.
 */
class CalendarIssuesHandler(
    private val viewModel: IssueViewModel,
    private val calendarView: CalendarView,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result !is Result.Success<*>) return
        val issues = (result.data as? List<*>)?.filterIsInstance<Issue>() ?: return
        calendarView.setData(viewModel.selectedDate, issues.mapNotNull { it.issueDate }, viewModel.newspaper.title, true)
    }
}
