package app.galsalix

import android.view.View
import feedmodel.ArticleItem
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * On each new layout of [holder]'s description, gives the description the lines of the card's
 * four-line budget that the laid-out title leaves, and shows the article's summary in it.
 */
class ArticleTitleLayoutListener(
    private val layoutState: Ref.ObjectRef<ArticleCardBase.LayoutState>,
    private val holder: ArticleCardHolder,
    private val articleCardView: ArticleItem,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val newLayout = ArticleCardBase.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // A repeated layout with the same bounds changes nothing, so it is not handled again.
        if (newLayout != layoutState.element) {
            layoutState.element = newLayout
            holder.descriptionView?.let {
                it.maxLines = max(0, 4 - holder.titleView.lineCount)
                ArticleCardBase.applyArticleMarkup(it, articleCardView.article)
            }
        }
    }
}
