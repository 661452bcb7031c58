/*
 * Turns a click into a PageSlider UI action event published for the given fragment.
 */
package app.flow

import android.view.View
import app.events.UiActionEvent
import com.evsanor.pressreader.android.flow.base.FlowFragment

class PageSliderClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(view: View) = FlowFragment.publishEvent(fragment, UiActionEvent.Action.PageSlider)

}
