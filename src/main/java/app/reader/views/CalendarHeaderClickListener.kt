/*
 * Handles a tap on the calendar header. DAY restores the saved page, YEAR saves the current one,
 * and other view types leave the pages alone. It then refreshes the header and redraws the
 * flipper's current table at the next view type.
 */
package app.reader.views

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

class CalendarHeaderClickListener(
    private val viewType: CalendarView.ViewType,
    private val calendarView: CalendarView,
    private val viewFlipperHolder: CalendarView.ViewFlipperHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewType) {
            CalendarView.ViewType.DAY -> calendarView.state.currentPage = calendarView.state.savedPage
            CalendarView.ViewType.YEAR -> calendarView.state.savedPage = calendarView.state.currentPage
        }

        calendarView.updateHeader()

        calendarView.showTable(viewFlipperHolder.viewFlipper.currentView as TableLayout,
            viewType.nextViewType)
    }
}
