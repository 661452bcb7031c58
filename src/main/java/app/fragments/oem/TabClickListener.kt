/*
 * Holds a type and two untyped values whose expected classes depend on that type, and casts them
 * when the view is clicked.
 */
package app.fragments.oem

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment
import items.ArticleItem
import homefeed.HomeFeedCallbacks

// Type 0 opens the library tab; any other type passes the article to the listener
class TabClickListener(private val type: Int, private val first: Any, private val second: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The pairing is checked only on click: a first or second value of the wrong class for the
        // given type throws a cast exception then, not at construction.
        when (type) {
            0 -> {
                val host = first as NavBarController
                val fragment = second as RouterFragment?
                host.navigation.openMyLibrary(fragment)
            }
            else -> {
                val host = first as HomeFeedCallbacks
                // This cast is to a non-null type, so a null second value throws here. Only the
                // item's inner article is passed to onArticleSaved.
                val article = second as ArticleItem
                host.onArticleSaved(article.article)
            }
        }
    }
}
