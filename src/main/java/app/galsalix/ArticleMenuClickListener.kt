/*
 * On any click, forwards the bound article to onArticleTapped with a null second argument. The
 * clicked view is unused.
 */
package app.galsalix

import android.view.View
import app.article.Article
import homefeed.HomeFeedCallbacks

class ArticleMenuClickListener(private val article: Article, private val listener: HomeFeedCallbacks) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onArticleTapped(article, null)
    }
}
