/*
 * Click listener that reports a tap to the home feed callbacks as a tap on its article, with null
 * as the second argument.
 */
package app.galsalix

import android.view.View
import app.article.Article
import homefeed.HomeFeedCallbacks

public class ArticleClickListener3(
	private val article: Article,
	private val listener: HomeFeedCallbacks
) : View.OnClickListener {
	override fun onClick(v: View?) {
		listener.onArticleTapped(article, null)
	}
}
