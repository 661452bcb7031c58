package app.article2

import android.sax.StartElementListener
import app.article.LayoutRect
import app.article.Link2
import org.xml.sax.Attributes

/**
 * Starts a cross link from the article being read to another page. The rectangles read inside
 * the element go straight into the new link.
 */
class ToPageStartListener(private val state: ArticleParseState) : StartElementListener {

    override fun start(attributes: Attributes) {
        val rects = ArrayList<LayoutRect>()
        state.pageLinkRects = rects
        val target = attributes.getValue("number") ?: attributes.getValue("page") ?: return
        state.pageLinks.add(Link2("page", target, rects))
    }
}
