/*
 * Layout listener on a similar-article card's description. When the description's bounds change,
 * it gives the description the lines the title leaves out of five, reapplies the article markup
 * and posts a layout task for the holder.
 */
package app.galsalix

import android.view.View
import feedmodel.ArticleItem
import kotlin.jvm.internal.Ref
import kotlin.math.max
import tasks.ArticleLayoutRunnable

class DescriptionLayoutListener(private val descriptionLayoutState: Ref.ObjectRef<ArticleCardBase.LayoutState>, private val holder: SimilarArticleHolder, private val articleCardView: ArticleItem): View.OnLayoutChangeListener {


    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

        val newLayout = ArticleCardBase.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // Callbacks whose old and new bounds match the stored state are ignored.
        if (newLayout != descriptionLayoutState.element) {
            descriptionLayoutState.element = newLayout
            // Created only when the holder has a description view; the !! throws if it is absent.
            holder.descriptionView!!.let { descriptionView ->

                descriptionView.maxLines = max(0, 5 - holder.titleView.lineCount)
                ArticleCardBase.applyArticleMarkup(descriptionView, articleCardView.article)
                holder.titleView.postDelayed(ArticleLayoutRunnable(1, holder), 1)

            }

        }
    }
}
