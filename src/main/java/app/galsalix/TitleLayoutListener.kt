/*
 * Layout listener on a similar-article title. When the title's bounds change, it splits five lines
 * between title and description, styles and marks up the description, registers the description's
 * own layout listener and posts a layout task.
 */
package app.galsalix

import android.view.View
import app.article.ui.TextStyles
import feedmodel.ArticleItem
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import tasks.ArticleLayoutRunnable

class TitleLayoutListener(private val titleLayoutState: Ref.ObjectRef<ArticleCardBase.LayoutState>, private val holder: SimilarArticleHolder, private val articleCardView: ArticleItem): View.OnLayoutChangeListener {


    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val newLayout = ArticleCardBase.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)


        // Repeated callbacks with identical bounds are skipped by comparing with the stored state.
        if (newLayout != titleLayoutState.element) {
            titleLayoutState.element = newLayout

            holder.descriptionView?.let {
                // Example: a 2-line title leaves the description 3 lines, and 5 or more lines
                // leave 0.
                it.maxLines = max(0, 5 - holder.titleView.lineCount)
                it.visibility = View.VISIBLE
                TextStyles.applyBodyStyle(it)
                ArticleCardBase.applyArticleMarkup(it, articleCardView.article)
                it.addOnLayoutChangeListener(holder.descriptionLayoutListener)

            }

            holder.titleView.maxLines = min(5, holder.titleView.lineCount)
            holder.titleView.postDelayed(ArticleLayoutRunnable(1, holder), 1)

        }
    }
}
