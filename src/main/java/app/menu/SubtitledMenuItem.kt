/*
 * A bookmark menu row with a second text line: it uses the two-line layout, takes its
 * accessibility description from the save_to_collection string, and switches icon and tint between
 * filled/primary and outline/plain with the bookmark state.
 */
package app.menu

import app.di4.AppController
import com.guardian.editions.R

class SubtitledMenuItem(title : String?, subTitle : String, callback : MenuItemCallback?)
    : MenuItem2(R.drawable.ic_bookmark, title, callback) {
    override var subtitle: String? = subTitle

    init {
        layoutRes = R.layout.menu_list_item_two_line
        description = AppController.getInstance().appContext.resources.getString(R.string.save_to_collection)
    }

    fun updateBookmarkIcon(b : Boolean) {
        iconRes = if (b) R.drawable.ic_bookmark_filled else  R.drawable.ic_bookmark
        tintColor =  if (b) R.color.colorPrimary else   R.color.colorOnSecondary
    }

}
