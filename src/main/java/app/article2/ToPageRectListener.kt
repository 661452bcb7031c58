package app.article2

import android.sax.EndTextElementListener
import app.article.LayoutRect

/**
 * Adds a rectangle to the page cross link being read.
 */
class ToPageRectListener(private val state: ArticleParseState) : EndTextElementListener {

    override fun end(body: String?) {
        LayoutRect.parse(body)?.let { state.pageLinkRects.add(it) }
    }
}
