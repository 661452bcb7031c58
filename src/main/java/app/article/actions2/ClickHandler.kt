/*
 * Dispatches a click by kind: kind 0 opens the payload as an item in the article-details host, and
 * any other kind shifts the calendar host by one step in the payload's view type.
 */
package app.article.actions2

import android.view.View
import android.view.ViewGroup
import app.feed.model.ArticleItem
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Click listener shared by [ArticleDetailsView] (kind 0) and [CalendarView] (any other kind).
 */
class ClickHandler(
    val kind: Int,
    val host: ViewGroup,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A host or payload of the wrong type for the kind throws ClassCastException.
            0 -> (host as ArticleDetailsView).openItem(
                payload as ArticleItem
            )
            else -> {
                (host as CalendarView).shift(
                    payload as CalendarView.ViewType,
                    1
                )
            }
        }
    }
}
