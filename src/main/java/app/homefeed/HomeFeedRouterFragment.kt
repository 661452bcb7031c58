package app.homefeed

import android.os.Bundle
import android.view.View
import app.article.Article
import app.article.actions.ArticleHolder
import app.article.actions2.ArticleMenuCallbacks
import app.article.actions2.ReadingSource
import articles.Comment
import app.navigation.NavTabType
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

/**
 * Home as the personalised home feed (feed type TOP_NEWS): the reading flow's router showing the
 * home feed ([HomeFeedFragment]) in its top news mode, as [app.ixdadex.CategoryArticlesFragment]
 * shows a section's feed. Its sections open from the flow's feed callbacks.
 */
class HomeFeedRouterFragment : FlowRouterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.menuCallbacks = object : ArticleMenuCallbacks() {
            override fun onCommentChanged(article: Article, comment: Comment) {
                showCommentsPopup(article, comment)
            }
        }
        // The mode reads the feed on top of the stack, so the feed goes on first.
        if (topBaseFragment !is HomeFeedFragment) {
            pushFragment(HomeFeedFragment())
        }
        switchMode(ReadingSource.TopNews, ArticleHolder())
    }

    override fun onResume() {
        super.onResume()
        navController.setActiveButton(this, NavTabType.ButtonName.HOME)
    }
}
