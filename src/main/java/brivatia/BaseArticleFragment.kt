package brivatia

import android.widget.ImageView
import android.widget.TextView
import fo.FeedItemModel
import homefeed.ArticleBinder
import java.util.Date

/**
 * Base of the screens that list articles in feed sections and take the feed's callbacks.
 */
abstract class BaseArticleFragment : BaseFragment2(), ArticleBinder {

    /** Brings the list back to its top, as when the screen's tab is chosen again. */
    abstract override fun onNavigateUp()

    override fun bindImage(type: FeedItemModel.SectionType, view: ImageView) {
    }

    override fun bindTitleAndDate(type: FeedItemModel.SectionType, view: TextView, headline: String?, date: Date?) {
    }
}
