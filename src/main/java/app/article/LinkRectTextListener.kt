/*
 * Parses each rect element's text into a LayoutRect and appends it to the shared list, skipping
 * text that parses to null.
 */
package app.article

import android.sax.EndTextElementListener

class LinkRectTextListener(private val currentRects: ArrayList<LayoutRect>) : EndTextElementListener {

    override fun end(body: String?) {
        val rect: LayoutRect? = LayoutRect.parse(body)
        if (rect != null) {
            currentRects.add(rect)
        }
    }
}
