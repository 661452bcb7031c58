package controls

import android.view.View
import app.events.UiActionEvent
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

/**
 * The font size buttons of the reader's navigation panel: action 1 asks for a larger font, any
 * other action for a smaller one. The request goes out as a UI action event.
 */
class FontIncreaseClickListener(
    private val action: Int,
    private val panel: NewspaperViewNavigationPanel
) : View.OnClickListener {

    override fun onClick(v: View) {
        val source = if (action == ACTION_INCREASE) UiActionEvent.Actions.FontIncrease else UiActionEvent.Actions.FontDecrease
        NewspaperViewNavigationPanel.postActionEvent(source)
    }

    companion object {
        const val ACTION_INCREASE = 1
    }
}
