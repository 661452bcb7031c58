package app.article2

import android.sax.EndTextElementListener
import app.article.LayoutRect

/**
 * Places the "continued from" link of the article being read on its page.
 */
class FromArticleRectListener(private val state: ArticleParseState) : EndTextElementListener {

    override fun end(body: String?) {
        val previous = state.article?.previous ?: return
        LayoutRect.parse(body)?.let { previous.pageLayout = it }
    }
}
