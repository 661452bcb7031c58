/*
 * Opens the calendar in a popup when built with showPopup true, and does nothing otherwise. It
 * sizes the popup and creates the calendar's ViewFlipperHolder on first use, reusing it on later
 * opens. It places the popup by the anchor on tablets and centers it on phones, then stores the
 * popup on the calendar and posts CalendarViewRunnable.
 */
package app.reader.views

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import app.device.DeviceUtils
import app.navigation.NavigationController
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.CalendarView

class CalendarPopupClickListener(
    private val showPopup: Boolean,
    private val calendarView: CalendarView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (showPopup) {
            val popup = PopupWindowCompat(calendarView.context)
            val padding = Rect()
            popup.background.getPadding(padding)
            // Eight times 44 dp; for example, 704 px when 44 dp is 88 px.
            val preferredWidth = DeviceUtils.dpToPx(44) * 8
            val anchorWidth = calendarView.anchorView?.width ?: 0
            // The popup is at least as wide as the anchor plus the background padding
            val widthWithPadding = padding.left + anchorWidth + padding.right
            // For example, a preferred 704 px against a 300 px anchor plus 16 px padding on each
            // side keeps 704.
            val popupWidth = if (preferredWidth >= widthWithPadding) preferredWidth else widthWithPadding
            // On tablets the popup takes at most half of the screen width
            val maxTabletWidth = (DeviceUtils.getScreenSize(calendarView.context).x * 0.5).toInt()
            // On a 1200 px wide tablet the cap is 600, so 704 shrinks to 600; phones keep the
            // computed width.
            popup.width = if (DeviceUtils.isTablet() && popupWidth > maxTabletWidth) {
                maxTabletWidth
            } else {
                popupWidth
            }

            popup.setBackgroundDrawable(m3.b_2.c_2.b(calendarView.context, R.drawable.drawable_pop_up_bg))
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The flipper is created and drawn at DAY only once. Later opens detach it from its
            // old parent, since a view can have only one parent.
            if (calendarView.popupView == null) {
                calendarView.popupView = CalendarView.ViewFlipperHolder(calendarView.context)
                calendarView.showTable(calendarView.popupView!!.viewFlipper.currentView as TableLayout,
                    CalendarView.ViewType.DAY)
            } else {
                if (calendarView.popupView?.parent != null) {
                    (calendarView.popupView?.parent as? ViewGroup)?.removeView(calendarView.popupView)
                }
            }

            popup.contentView = calendarView.popupView
            popup.isOutsideTouchable = true
            popup.isTouchable = true
            popup.isFocusable = true
            // measure(0, 0) passes UNSPECIFIED both ways, so measuredHeight below is the content's
            // natural height.
            calendarView.popupView?.measure(0, 0)

            // Without an activity for the context the popup is never shown, but it is still stored
            // on the calendar.
            NavigationController.getActivity(calendarView.context)?.let { activity ->
                if (DeviceUtils.isTablet()) {
                    val restrictedArea = Rect(
                        0, 0,
                        activity.window.decorView.width, activity.window.decorView.height
                    )
                    val rect = Rect()
                    ViewUtils.computeViewRect(rect, restrictedArea, calendarView.anchorView)
                    // If the anchor's bottom within the window is at least the popup's height, the
                    // popup is shifted up by that height. Otherwise it is shifted up by the
                    // anchor's height plus the top padding.
                    if (rect.bottom - (calendarView.popupView?.measuredHeight ?: 0) >= 0) {
                        popup.showAsDropDown(calendarView.anchorView, -padding.left,
                            -(calendarView.popupView?.measuredHeight ?: 0))
                    } else {
                        popup.showAsDropDown(calendarView.anchorView, -padding.left,
                            -((calendarView.anchorView?.measuredHeight ?: 0) + padding.top))
                    }
                } else {
                    popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                }
            }

            calendarView.popup = popup

            calendarView.post(CalendarViewRunnable(calendarView))
        }
    }
}
