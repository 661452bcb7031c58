/*
 * Handles clicks for three kinds of parent chosen by type; each branch casts parent to the type it
 * needs, so a parent that does not match its type throws on click.
 */
package app.ui.comments

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.guardian.editions.R
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.view.CalendarView
import app.actions.FontSizeBottomSheetDialog
import java.util.Date

/** [type] 0 runs the pending action of a comments thread, 1 opens the article tools dialog, any other value selects a calendar day. */
class ViewClickListener(@JvmField val parent: ViewGroup, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                with(parent as CommentsThreadView) {
                    val action = pendingAction
                    // The pending action runs here only when showDiscardDialogIfChanged returns
                    // false; when it returns true, the action is handed to that call and not run
                    // here.
                    if (!showDiscardDialogIfChanged(action)) {
                        action.run()
                    }
                }
            }
            1 -> {
                val toolsBlock = parent as ArticleToolsBlock
                val context = toolsBlock.context
                FontSizeBottomSheetDialog(context).show()
            }
            else -> {
                val calendar = parent as CalendarView
                val dayView = v as TextView
                val previous = calendar.selectedDay
                // The day that was selected before loses its selection and gets its normal style
                // back: the current-day style if its tagged date is today, otherwise the enabled
                // style. Every day view's tag must hold a Date.
                if (previous != null) {
                    previous.isSelected = false
                    if (DateUtils.isToday((previous.tag as Date).time)) {
                        previous.setTextAppearance(R.style.CalendarTD_Current)
                    } else {
                        previous.setTextAppearance(R.style.CalendarTD_Enabled)
                    }
                }
                calendar.selectedDay = dayView
                dayView.isSelected = true
                // The new day gets the enabled style even when it is today.
                dayView.setTextAppearance(R.style.CalendarTD_Enabled)
                if (calendar.showSelectedDate) {
                    val dateLabel = calendar.dateLabel
                    if (dateLabel != null) {
                        dateLabel.text = calendar.dateFormat.format(dayView.tag as Date)
                    }
                }
                // An open popup is closed after a day is chosen, and the listener, if set, then
                // receives the chosen date.
                val popup = calendar.popup
                if (popup != null && popup.isShowing) {
                    calendar.popup?.dismiss()
                }
                val listener = calendar.listener
                if (listener != null) {
                    listener.onDateSelected(dayView.tag as Date)
                }
            }
        }
    }
}
