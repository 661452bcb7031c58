package app.article2

import android.sax.EndTextElementListener
import app.article.LayoutRect

/**
 * Adds each well-formed rectangle of the article being read; malformed text is skipped.
 */
class RectEndListener(private val state: ArticleParseState) : EndTextElementListener {

    override fun end(body: String?) {
        val rect = LayoutRect.parse(body) ?: return
        state.rects.add(rect)
    }
}
