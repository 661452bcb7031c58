/*
 * Turns a click into a Radio UI action event published for the given fragment.
 */
package app.flow

import android.view.View
import app.events.UiActionEvent
import com.evsanor.pressreader.android.flow.base.FlowFragment

class RadioClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(view: View) = FlowFragment.publishEvent(fragment, UiActionEvent.Action.Radio)

}
