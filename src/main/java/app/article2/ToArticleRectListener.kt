package app.article2

import android.sax.EndTextElementListener
import app.article.LayoutRect

/**
 * Places the "continued in" link of the article being read on its page.
 */
class ToArticleRectListener(private val state: ArticleParseState) : EndTextElementListener {

    override fun end(body: String?) {
        val next = state.article?.next ?: return
        LayoutRect.parse(body)?.let { next.pageLayout = it }
    }
}
