package app.flow

import android.view.View
import androidx.lifecycle.ViewModel
import app.article.Article
import app.article.actions2.ArticleMenuCallbacks
import app.article.ui.PagePicker
import app.collections.bookmark.FeedAdapter
import app.startup.AppConfiguration
import articles.ArticleSet
import articles.Comment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import homefeed.HomeFeedCallbacks

/**
 * State of an article flow screen: the page picker that sizes its article previews and the app
 * configuration it is laid out for. The router screen owns it and its flow screens share it: the
 * router sets the popup presenter, the menu callbacks and the feed callbacks; the flow screens
 * reach the feed callbacks through [internalListener].
 */
class FlowViewModel(val pagePicker: PagePicker, val configuration: AppConfiguration) : ViewModel() {

    /** Shows the article popups of the flow; set by the router when it attaches. */
    var articlePresenter: ArticlePopupPresenter? = null

    /** The reader menu that follows the shown article. */
    var menuCallbacks: ArticleMenuCallbacks? = null

    /** The router's handling of feed interactions. */
    var homeCallbacks: HomeFeedCallbacks? = null

    /** The article the flow currently shows. */
    var currentArticle: Article? = null

    /** The adapter of the flow's feed, when one was kept. */
    var feedAdapter: FeedAdapter? = null

    /**
     * The PDF documents of the issue the flow shows, handed to the article screens; as a page filter
     * it tells the feed rows which pages may be loaded now. Null lets every page load.
     */
    var pdfDocumentController: pdf.FeedViewListener? = null

    /** The listener the feed rows report to: the PDF documents of the issue. */
    val viewListener: pdf.FeedViewListener?
        get() = pdfDocumentController

    /** The app configuration the flow follows (its sharing lock among others). */
    val state: AppConfiguration
        get() = configuration

    /** What the flow screens read of the app state: the auto-translation settings. */
    class ViewState(val autoTranslation: app.reachability.AutoTranslationController)

    val viewState: ViewState
        get() = ViewState(app.di4.PressReaderApp.getInstance().remoteConfig.autoTranslationController)

    /** The page picker handed to the feed adapters and the article screens. */
    val articleActions: PagePicker
        get() = pagePicker

    val feedMode: PagePicker
        get() = pagePicker

    val pageConfig: PagePicker
        get() = pagePicker

    /** Hands every feed interaction of the flow screens on to [homeCallbacks] as set now. */
    val internalListener: FlowFeedCallbacks = object : FlowFeedCallbacks {
        /** Posts the toolbar's More action, as the page view's more button does. */
        override fun handleAction() {
            eventbus.EventBus.instance.post(app.events.UiActionEvent(app.events.UiActionEvent.Action.More, null))
        }

        override fun onArticleAction(article: Article, comment: Comment?) {
            homeCallbacks?.onArticleAction(article, comment)
        }

        override fun onArticleLongClick(itemView: View?, article: Article) {
            homeCallbacks?.onArticleLongClick(itemView, article)
        }

        override fun onArticleRead(article: Article) {
            homeCallbacks?.onArticleRead(article)
        }

        override fun onArticleRemoved(article: Article) {
            homeCallbacks?.onArticleRemoved(article)
        }

        override fun onArticleSaved(article: Article) {
            homeCallbacks?.onArticleSaved(article)
        }

        override fun onArticleShared(article: Article) {
            homeCallbacks?.onArticleShared(article)
        }

        override fun onArticleTapped(article: Article, source: String?) {
            homeCallbacks?.onArticleTapped(article, source)
        }

        override fun onBottomReached() {
            homeCallbacks?.onBottomReached()
        }

        override fun onItemClicked(articleSet: ArticleSet, view: View?) {
            homeCallbacks?.onItemClicked(articleSet, view)
        }

        override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
            homeCallbacks?.onNewspaperSelected(newspaperInfo)
        }

        override fun onRefresh() {
            homeCallbacks?.onRefresh()
        }

        override fun onRetry() {
            homeCallbacks?.onRetry()
        }

        override fun onSectionSelected(homeFeedSection: HomeFeedSection) {
            homeCallbacks?.onSectionSelected(homeFeedSection)
        }

        override fun setLoading(loading: Boolean) {
            homeCallbacks?.setLoading(loading)
        }
    }
}
