/*
 * Collects element texts in first-seen order, skipping null, empty and repeated ones: "a", "",
 * "a", "b" gives [a, b].
 */
package app.catalog.loaders

import android.sax.EndTextElementListener
import android.text.TextUtils

class TextItemCollector(private val items: ArrayList<String>) : EndTextElementListener {
    override fun end(s: String?) {
        with(items) {
            if (!TextUtils.isEmpty(s) && !contains(s)) s?.let { add(it) }
        }
    }
}
