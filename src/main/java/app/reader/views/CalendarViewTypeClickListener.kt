/*
 * On a tap, switches the calendar to the given view type, passing -1 as navigateTo's second
 * argument.
 */
package app.reader.views

import android.view.View
import com.evsanor.pressreader.android.view.CalendarView

class CalendarViewTypeClickListener(
    private val calendarView: CalendarView,
    private val viewType: CalendarView.ViewType
) : View.OnClickListener {

    override fun onClick(v: View?) {
        calendarView.navigateTo(viewType, -1)
    }
}
