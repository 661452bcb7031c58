package app.layout

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.CalendarView
import java.util.Date

/**
 * Hands the day picked in the order screen's calendar to the view model; days may be picked only
 * while the calendar shows the issues of the order's service.
 */
class CalendarListener(
    private val viewModel: IssueViewModel,
    private val serviceFilter: Pair<Service?, String?>,
) : CalendarView.DateSelectListener {

    override fun onDateSelected(date: Date) {
        viewModel.selectDate(date)
    }

    override fun isServiceSelected(): Boolean = serviceFilter.first == viewModel.result.service
}
