/*
 * Routes the article screen's open-article, article-menu and open-section actions from the
 * inherited presenter to the fragment's page controller, always passing the fragment's dialog
 * router along. It also applies translation results to the page that shows the article.
 */
package app.ixdadex

import app.article.Article
import app.feed.FeedBase
import app.core.Result
import app.databinding.IxdaDexBinding
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsPresenter
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

open class ArticleActionHandler(
    val articleFragment: ArticleFragment,
    articleView: ArticleViewGetter,
    pagerAdapter: PagerAdapterGetter,
    feedBase: FeedBase,
    articlesList: PageListGetter
) : ArticleDetailsPresenter(articleFragment, articleView, pagerAdapter, feedBase, articlesList) {


    override fun openArticle(article: Article) {
        articleFragment.pageController.openArticle(articleFragment.dialogRouter, article)
    }

    override fun showArticleMenu(article: Article) {
        articleFragment.pageController.showArticleActions(articleFragment.dialogRouter, article)
    }

    override fun openSection(section: HomeFeedSection) {
        articleFragment.pageController.openSection(articleFragment.dialogRouter, section)
    }

    /**
     * When the fragment has no cached page view, this finds one in the view pager by the article's
     * headline tag and caches it. It then sets the translation badge and re-applies the fragment's
     * article mode. If no page carries that tag, the view stays null and both calls are skipped.
     */
    override fun onTranslationResult(resource: Result<Boolean>, article: Article) {
        if(articleFragment.articleView == null) {
            articleFragment.articleView =
                (articleFragment.binding as IxdaDexBinding).content.viewPager.findViewWithTag<ArticleDetailsView>(
                    article.getHeadline()
                )
        }

        articleFragment.articleView?.setTranslationBadge(resource)
        articleFragment.articleView?.setMode(articleFragment.articleMode)
        currentArticle = article
        // Only a successful result replaces the article in the view model's feed. A failed result
        // still updates the badge and currentArticle.
        if (resource is Result.Success) {
            articleFragment.viewModel.provider.replaceArticle(article)
        }
    }
}
