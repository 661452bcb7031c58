/*
 * Runs after a swipe in the article pager and moves tracking, analytics and translation over to
 * the presenter's current article. It flushes the leaving page's time tracker and finds the new
 * page view by its headline tag. It then restarts timing, rewires the action button and
 * coordinator, and reports the swipe with its direction and the preceding article. Last, it shows
 * a translation: the one passed to the fragment when the article matches, or else an
 * auto-translation target in text mode.
 */
package app.ixdadex

import app.account2.ModelClickListener
import app.feed.LocalizedSearchFeed
import app.article.actions2.ReadingSource
import app.reachability.DisplayMode
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding.ArticleContentBinding as ArticleBinding

class ArticleSwipeRunnable(
    private val fragment: ArticleFragment,
    private val binding: ArticleBinding,
    private val eventName: String,
    private val startX: Int,
    private val endX: Int
) : Runnable {
    override fun run() {
        if (fragment.articleView != null) {
            // Flush before articleView is reassigned below, so the elapsed time is recorded
            // against the page being left.
            fragment.articleView!!.timeTracker.flush()
        }
        // Pages are tagged by title, which getHeadline gives (the field headline is another
        // value). If no page matches, articleView is null and the
        // view-dependent steps below are skipped.
        fragment.articleView = binding.viewPager.findViewWithTag(fragment.presenter.getCurrentArticle().getHeadline())
        // Falls back from title to titleText to the hash of the cover text as a string, giving "0"
        // when there is no cover text; nothing later in this method reads it.
        val analyticEventValue = (fragment.presenter.getCurrentArticle().title ?:
        fragment.presenter.getCurrentArticle().titleText) ?: (fragment.presenter
            .getCurrentArticle().getCover(true)?.text?.hashCode() ?: 0).toString()
        if (fragment.articleView != null) {
            fragment.articleView!!.timeTracker.startTime = System.currentTimeMillis()
            fragment.nativeFlowController?.currentArticle = fragment.presenter.getCurrentArticle()
        }
        binding.actionButton.setOnClickListener(ModelClickListener(1, fragment))
        if (fragment.articleView != null) {
            fragment.articleView!!.setupCoordinator(binding.coordinatorLayout)
        }
        if (fragment.isNavigatingWithButtons) {
            fragment.isNavigatingWithButtons = false
        }
        val feedType = fragment.presenter
        // Direction comes from the touch coordinates: startX 300 and endX 100 give "left", while
        // equal values give "right".
        val method = if (startX > endX) "left" else "right"
        val article = fragment.presenter.getCurrentArticle()

        // Check if current provider is LocalizedSearchFeed
        val isSearch = feedType.provider is LocalizedSearchFeed
        // indexOf gives -1 for an absent article, so this becomes -2; that case and the first
        // article (0 minus 1 is -1) both give no previous article.
        val prevIndex = fragment.presenter.articles.indexOf(article) - 1
        val previousArticle = if (prevIndex >= 0) {
            fragment.presenter.articles.get(prevIndex)
        } else {
            null
        }
        feedType.analyticsService.trackArticleSwipe(eventName, method, article, previousArticle, isSearch)
        val language = fragment.translationArg
        val articleId = fragment.articleId
        // The fragment's own translation applies only when its articleId equals the current
        // article's title; otherwise, in text mode, an auto-translation target is looked up from
        // the subtitle.
        if (articleId != null && articleId == fragment.presenter.getCurrentArticle().title && language != null) {
            fragment.articleView?.showTranslation(language)
        } else if (fragment.articleMode === ReadingSource.TextView) {
            val removed = fragment.presenter.autoTranslationRepository.findAutoTranslationTarget(
                fragment.presenter.getCurrentArticle().subtitle, DisplayMode.ARTICLE_DETAILS
            )
            if (removed != null) {
                fragment.articleView?.showTranslation(removed)
            }
        }
    }
}
