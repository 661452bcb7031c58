/*
 * Handles a tap on a calendar cell: it stores the cell's position in the calendar state and
 * redraws that same table at the previous view type.
 */
package app.reader.views

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

class CalendarPageClickListener(
    private val calendarView: CalendarView,
    private val position: Int,
    private val table: TableLayout,
    private val viewType: CalendarView.ViewType
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(calendarView) {
            state.position = position
            showTable(table, viewType.previousViewType)
        }
    }
}
