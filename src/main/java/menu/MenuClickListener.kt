package menu

import android.view.View
import app.collection.CollectionFragment

/** The collection screen's menu button: opens the menu of the feed's collections. */
class MenuClickListener(private val fragment: CollectionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onCollectionsMenuClick(view)
    }
}
