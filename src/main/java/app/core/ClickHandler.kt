/*
 * Routes a click by its type code: 0 completes the pending update on the target UpdateManager's
 * client, 1 posts a Radio action event, and any other value sends a back press to the navigator of
 * the slider's context.
 */
package app.core

import android.view.View
import app.events.UiActionEvent
import app.navigation.NavigationController
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.pageslider.PageSliderView

/**
 * target must be the class that type's branch casts it to; a mismatched pair is not caught here
 * and throws ClassCastException only when the view is clicked.
 */
class ClickHandler(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val manager = target as UpdateManager
                manager.updateClient.completeUpdate()
            }
            1 -> {
                target as NewspaperViewNavigationPanel
                NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Type.Radio)
            }
            else -> {
                val slider = target as PageSliderView
                val navigator = NavigationController.NavigatorHelper.from(slider.context)
                navigator.onBackPressed()
            }
        }
    }
}
