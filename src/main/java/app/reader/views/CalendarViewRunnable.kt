/*
 * Runnable whose only action is to refresh the given calendar view when run.
 */
package app.reader.views

import com.evsanor.pressreader.android.view.CalendarView

class CalendarViewRunnable(private val calendarView: CalendarView) : Runnable {
    override fun run() {
        this.calendarView.refresh()
    }
}
