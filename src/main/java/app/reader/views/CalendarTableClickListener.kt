/*
 * Click handler for one calendar table cell: it stores the cell's index as the calendar's
 * selection, then repopulates the table with the view type's previous type.
 */
package app.reader.views

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

class CalendarTableClickListener(
    private val calendarView: CalendarView,
    private val selectedIndex: Int,
    private val table: TableLayout,
    private val viewType: CalendarView.ViewType,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The selection is set before repopulating, so the rebuilt table already shows the new
        // index.
        this.calendarView.selection.index = this.selectedIndex
        this.calendarView.populateTable(this.table, viewType.previousViewType)
    }
}
