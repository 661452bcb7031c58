/*
 * Binds a collapsible similar-article card whose title and description share five lines. bind sets
 * the background, builds fresh title and description layout listeners with their own LayoutState,
 * and wires the title's layout and attach listeners. The title listener later adds the description
 * listener, and both are removed when the title detaches.
 */
package app.galsalix

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.article.Article2
import app.article.ui.PagePicker
import app.article.ui.TextStyles
import com.guardian.editions.R
import feedmodel.ArticleItem
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import kotlin.jvm.internal.Ref
import app.article.actions2.ReadingSource

class SimilarArticleHolder(view: View) : ArticleCardBase(view) {



    /**
     * Set by bind and read by TitleAttachListener to unregister the listeners on detach.
     */
    var titleLayoutListener: TitleLayoutListener? = null
    var descriptionLayoutListener: DescriptionLayoutListener? = null

    override fun recycle() {
        super.recycle()
        TextStyles.applyBoldStyle(titleView)

    }

    override fun bind(article: ArticleItem, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutManager: PagePicker, source: ReadingSource) {
        super.bind(article, listener, feedViewListener, layoutManager, source)

        backgroundView?.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.search_results_article_similar_background, null)
        val titleLayoutState = Ref.ObjectRef<ArticleCardBase.LayoutState>()
        titleLayoutState.element = ArticleCardBase.LayoutState()
        titleLayoutListener = TitleLayoutListener(titleLayoutState, this, article)
        // Without a description view, no description listener is created here.
        if (descriptionView != null) {
            val descriptionLayoutState = Ref.ObjectRef<ArticleCardBase.LayoutState>()
            descriptionLayoutState.element = ArticleCardBase.LayoutState()
            descriptionLayoutListener = DescriptionLayoutListener(descriptionLayoutState, this, article)
        }
        val titleAttachListener = TitleAttachListener(this)
        val container = titleView
        container.addOnAttachStateChangeListener(titleAttachListener)
        container.addOnLayoutChangeListener(titleLayoutListener)
        // Starts at five; after layout, TitleLayoutListener narrows it to the measured line count
        // and gives the description the rest.
        container.maxLines = 5

    }

    override fun getImageLayoutParams(intWidth: Int, bestImage: Article2): ViewGroup.LayoutParams? = imageView?.layoutParams

    override fun collapsible(): Boolean = true

    override fun hasBadge(): Boolean = false

    override fun supportsPreview(): Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
