/*
 * On any click, passes the bound article to onArticleSaved. The clicked view is ignored.
 */
package app.galsalix

import android.view.View
import app.article.Article
import homefeed.HomeFeedCallbacks

class ArticleClickListener(private val article: Article, private val listener: HomeFeedCallbacks) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onArticleSaved(article)
    }
}
