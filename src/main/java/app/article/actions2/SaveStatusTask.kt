/*
 * Runs once the popup's collection list is known. It stores those collections as the article's
 * subjects, then updates the popup's save item. When the article has subjects, the item shows the
 * earliest save date and, if collections are enabled, a subtitle naming them. In the bookmarks
 * source a delete entry is added before the last menu item. Finally the list adapter is told to
 * redraw.
 */
package app.article.actions2

import android.content.res.Resources
import android.text.TextUtils
import android.widget.BaseAdapter
import android.widget.ListView
import app.article.Article
import app.collections.CollectionItem
import app.menu.MenuItem
import com.guardian.editions.R
import functional.ThrowingRunnable
import java.util.Date

/**
 * Refreshes the save entry of the popup after the article's collections were updated.
 */
class SaveStatusTask(
    val popup: SmartPopupWindow,
    val article: Article,
    val menuItems: ArrayList<MenuItem>,
    val resources: Resources
) : ThrowingRunnable {
    override fun run() {
        article.setSubjects(popup.articleList)
        val item = popup.saveCollectionItem
        // Without a save item nothing below runs, including the adapter refresh.
        if (item != null) {
            item.updateBookmarkIcon(article.hasSubjects())
            if (article.hasSubjects()) {
                val collectionList = CollectionItem.joinNames(popup.articleList)
                // earliest save date, never later than now
                var date = Date()
                for (collection in popup.articleList) {
                    if (collection.date.before(date)) {
                        date = collection.date
                    }
                }
                item.title =
                    popup.context.getString(
                        R.string.page_set_saved,
                        popup.dateFormat.format(date)
                    )
                // settings must be non-null here, because the non-null assertion throws on null.
                if (popup.settings!!.bookmarks.collectionsEnabled) {
                    // An empty name list sets the subtitle to an empty string rather than a bare
                    // label.
                    val collections = if (TextUtils.isEmpty(
                            collectionList
                        )
                    ) "" else popup.context.getString(
                        R.string.collections
                    ) + ": " + collectionList
                    item.subtitle = collections
                }
                if (popup.callbacks == ReadingSource.Bookmarks) {
                    // Inserting at size - 1 keeps the last item last; for example, with 4 items
                    // the delete entry lands at index 3. An empty list gives index -1 and throws
                    // IndexOutOfBoundsException.
                    menuItems.add(
                        menuItems.size - 1,
                        MenuItem(
                            0,
                            R.drawable.ic_bookmark_delete,
                            resources.getString(R.string.btn_delete),
                            null,
                            DownloadChoiceHandler(
                                popup,
                                article
                            )
                        )
                    )
                }
            }
            ((popup.contentView as ListView).adapter as BaseAdapter).notifyDataSetChanged()
        }
    }
}
