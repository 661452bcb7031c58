/*
 * Shows a calendar in a popup that reflects the issue dates held by an IssueListViewModel and
 * handles the date the user picks. bindModel must be called after construction. It subscribes to
 * the model's issuesSubject, fills the calendar on Success results and asks the repository about
 * loading all issues on Idle. It also installs a listener that gates and handles taps. The
 * subscription is handed to disposables, and dismiss calls d() on that same object. showAsDropDown
 * centres the popup on phones and pins it at the anchor's screen position on tablets.
 */
package app.calendar.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.core.Result
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.CalendarView
import issuelist.IssueListViewModel
import util.DeviceUtils
import java.util.Date

/**
 * Displays the calendar view
 */
class CalendarPopupWindow(
    context: Context,
    private val fragment: RouterFragment?,
    private val onDateSelected: ((Date) -> Unit)?
) : PopupWindow(context) {

    private val disposables = lt.a_2()
    private val calendarView = CalendarView(context, null)

    init {
        setContentView(calendarView)
        // Phones size the popup to the calendar's content, while tablets use a fixed width of
        // 400dp converted to pixels.
        width =
            if (!DeviceUtils.isTablet()) WindowManager.LayoutParams.WRAP_CONTENT else
                DeviceUtils.dpToPx(400)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun bindModel(model: IssueListViewModel) {

        val issues = model.issuesSubject.k(kt.a_2.a())
        val observer = qt.k_2(
            mt.e_2<Result<*>> {
                when (it) {
                    is Result.Success -> {
                        // On Success the calendar is given the model's lastRefreshed date and the
                        // dates carried by the result, and refresh() is called only after that
                        // data is set.
                        calendarView.setData(
                            model.lastRefreshed,
                            it.data as List<Date>,
                            "",
                            false
                        )
                        calendarView.refresh()
                    }
                    is Result.Idle -> {
                        // On Idle the repository is asked about loading all issues for this
                        // service and catalog; when the model has no service, nothing happens.
                        model.service?.let { service ->
                            model.repository.shouldLoadAllIssues(Pair(service, model.catalogId))
                        }
                    }
                    else -> {
                    }

                }
            },
            ot.a_2.e,
            ot.a_2.c
        )
        // The observer is passed to disposables so that the d() call in dismiss reaches it.
        issues.d(observer)
        disposables.b(observer)

        calendarView.setListener(object : CalendarView.DateSelectListener {

            override fun onDateSelected(date: Date) {
                // Dismissing first means d() has already run on disposables before lastRefreshed
                // is updated and the date is reported.
                dismiss()
                model.lastRefreshed = date

                // invoke returns Unit, which is non-null, so the fragment branch runs only when no
                // onDateSelected callback was supplied; with neither, a tap just closes the popup
                // and stores the date.
                onDateSelected?.invoke(date)
                    ?: fragment?.let { fr ->
                        PressReaderApp.getInstance().connectivityMonitor.openIssue(
                            fr,
                            model.catalogId,
                            date,
                        )
                    }
            }

            override fun canSelect(): Boolean {
                // Selection is allowed only when a service exists and no further issues have to be
                // loaded first (a load that starts here refreshes the calendar when it ends).
                return model.service?.let { service ->
                    model.repository.shouldLoadAllIssues(Pair(service, model.catalogId))
                } == false
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        disposables.d()
    }

    override fun showAsDropDown(anchor: View) {
        // On phones the popup is centred in the anchor's window, and the anchor only supplies that
        // window.
        if (!DeviceUtils.isTablet()) {
            showAtLocation(
                anchor,
                Gravity.CENTER,
                0,
                0
            )
        } else {
            // On tablets the popup's top-left corner is placed at the anchor's top-left screen
            // coordinates, so it opens over the anchor rather than below it.
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            showAtLocation(
                anchor,
                Gravity.TOP or Gravity.START,
                location[0],
                location[1]
            )

        }
    }
}
