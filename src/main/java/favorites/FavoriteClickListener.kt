package favorites

import android.view.View
import app.events.UiActionEvent
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

/**
 * The follow button of the reader's navigation panel: asks, through a UI action event, for the
 * shown title to be added to or removed from the favorites.
 */
class FavoriteClickListener(
    private val action: Int,
    private val panel: NewspaperViewNavigationPanel
) : View.OnClickListener {

    override fun onClick(v: View) {
        NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Actions.Favorites)
    }
}
