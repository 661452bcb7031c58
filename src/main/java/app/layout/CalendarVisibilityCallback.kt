package app.layout

import android.view.View
import app.account2.IndexedConsumer
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Shows or hides the calendar and subscribes to its issues when it is shown
 */
class CalendarVisibilityCallback(
	private val viewModel: IssueViewModel,
	private val calendarView: CalendarView
) : (Boolean) -> Unit {

	override fun invoke(visible: Boolean) {
		// Subscribes only when shown and issue dates exist. Hiding only changes visibility and
		// leaves downloadJob as it is.
		if (visible && viewModel.result.issueDate?.date != null) {
			// issues are kept per service and catalog id
			val key = Pair(viewModel.result.service!!, viewModel.result.cid!!)
			viewModel.scheduler.run {
				val issues = getIssuesSubject(key)
				// load calendar issues
				loadFirstPage(key, null)
				// The previous subscription is disposed first, so only one handler updates the
				// calendar.
				viewModel.downloadJob?.let {
					nt.b_2.dispose(it)
					viewModel.downloadJob = null
				}
				val observable = issues.o(fu.a_2.c).k(kt.a_2.a())
				val observer = qt.k_2(
					IndexedConsumer(1, CalendarIssuesHandler(viewModel, calendarView)),
					ot.a_2.e,
					ot.a_2.c
				)
				observable.d(observer)
				// Kept so the next show can dispose it.
				viewModel.downloadJob = observer
			}
			// The listener uses the same service and catalog id key as the issues.
			calendarView.setListener(CalendarListener(viewModel, key))
		}

		calendarView.setVisibility(if (visible) View.VISIBLE else View.GONE)
	}
}
