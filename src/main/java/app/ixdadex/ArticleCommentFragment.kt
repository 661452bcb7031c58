/*
 * Sets up a flow fragment that opens the comments popup when a comment changes. It switches to the
 * Similar reading source and then pushes an RalraRoFragment for its article, if one is set.
 */
package app.ixdadex

import android.os.Bundle
import android.view.View
import app.article.Article
import app.article.actions.ArticleHolder
import app.article.actions2.ArticleMenuCallbacks
import app.article.actions2.ReadingSource
import app.ralraro.RalraRoFragment
import app.model.Comment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class ArticleCommentFragment: FlowRouterFragment() {
    var article: Article? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These callbacks are installed on the view model before any fragment is pushed. Any
        // comment change reported through them opens the comments popup for that article and
        // comment.
        viewModel.menuCallbacks = object : ArticleMenuCallbacks() {
            override fun onCommentChanged(article: Article, comment: Comment) {
                showCommentsPopup(article, comment)
            }
        }


        // The switch happens before the push, with a new, empty ArticleHolder.
        switchMode(ReadingSource.Similar, ArticleHolder())
        // With a null article nothing is pushed. Otherwise an RalraRoFragment is pushed
        // carrying this article.
        article?.let {
            pushFragment(RalraRoFragment().apply {
                this.article = it
            } )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
