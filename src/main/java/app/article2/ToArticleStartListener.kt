package app.article2

import android.sax.StartElementListener
import app.article.ArticleRef
import app.logging.Logger
import org.xml.sax.Attributes
import java.util.UUID

/**
 * Links the article being read to the article it continues in; an id that is not a UUID leaves
 * the link out.
 */
class ToArticleStartListener(private val state: ArticleParseState) : StartElementListener {

    override fun start(attributes: Attributes) {
        val article = state.article ?: return
        val uid = attributes.getValue("id") ?: return
        try {
            article.next = ArticleRef(article, UUID.fromString(uid))
        } catch (e: IllegalArgumentException) {
            Logger.log(e)
        }
    }
}
