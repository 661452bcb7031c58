package app.article2

import android.sax.StartElementListener
import org.xml.sax.Attributes

/**
 * Notes the zip entry that holds the text of the article being read.
 */
class TextStartListener(private val state: ArticleParseState) : StartElementListener {

    override fun start(attributes: Attributes) {
        val article = state.article ?: return
        val file = attributes.getValue("file") ?: attributes.getValue("name")
        if (!file.isNullOrEmpty()) {
            article.textFileName = file
        }
    }
}
