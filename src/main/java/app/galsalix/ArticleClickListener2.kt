/*
 * Click handler that reports its article to the home feed callbacks as shared, whichever view was
 * clicked.
 */
package app.galsalix

import android.view.View
import app.article.Article
import homefeed.HomeFeedCallbacks

class ArticleClickListener2(private val article: Article, private val listener: HomeFeedCallbacks) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onArticleShared(article)
    }
}
