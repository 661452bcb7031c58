/*
 * Routes each tool-block event for one article to the presenter. Share calls the share helper's
 * bookmark routine with the presenter's activity and service. Download and bookmark open the
 * newspaper info and the article info. Hiding the menu asks the presenter's actions to share the
 * article.
 */
package app.article.actions2

import android.view.View
import app.article.Article
import kotlin.math.roundToInt
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsPresenter
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import share.ShareHelper

class ArticleToolsListener(
    val article: Article,
    val presenter: ArticleDetailsPresenter
) : ArticleToolsBlock.Listener {
    override fun onShare() {
        ShareHelper.bookmarkArticle(presenter.fragment.activity, presenter.service, article)
    }

    override fun onDownload() {
        presenter.openNewspaperInfo(article)
    }

    override fun onBookmark() {
        presenter.openArticleInfo(article)
    }

    override fun onShowMenu(
        anchor: View
    ) {
        // The popup is placed at the anchor's own x and y, rounded to whole pixels; for example,
        // 12.6 becomes 13.
        presenter.showPopupWithTools(
            anchor.x.roundToInt(),
            anchor.y.roundToInt(),
            anchor,
            article
        )
    }

    override fun onHideMenu() {
        // Nothing happens when the presenter has no actions.
        presenter.actions?.shareArticle(article)
    }
}
