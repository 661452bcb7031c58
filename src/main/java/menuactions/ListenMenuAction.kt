package menuactions

import app.events.UiActionEvent
import app.menu.MenuItem2
import com.evsanor.pressreader.android.flow.base.FlowFragment

/** The Listen item of the flow's menu: closes the menu and asks for the articles to be read aloud. */
class ListenMenuAction(private val fragment: FlowFragment) : MenuItem2.PermissionListener {

    override fun onFailure(code: Int) {
        if (fragment.isAdded) {
            fragment.actionWindow.dismiss()
        }
        FlowFragment.publishEvent(fragment, UiActionEvent.Action.Radio)
    }
}
