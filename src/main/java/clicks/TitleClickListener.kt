package clicks

import android.view.View
import app.events.UiActionEvent
import bus.UiEventBus
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

/**
 * A tap on the reader's title. Kind 1 (the phone title of the navigation panel) posts the Title
 * action, anchored on the tapped view.
 */
class TitleClickListener(
    @JvmField val panel: NewspaperViewNavigationPanel,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> UiEventBus.instance.post(UiActionEvent(UiActionEvent.Actions.Title, view))
        }
    }
}
