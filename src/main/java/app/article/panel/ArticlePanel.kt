package app.article.panel

import app.article.Article
import app.ralraro.RalraRoViewModel

/**
 * The reading controls of the article flow for the article in [viewModel]; its font size button
 * hands that article to [ralraRoListener], which opens the article's text settings.
 */
class ArticlePanel(val viewModel: RalraRoViewModel) {
    /** Opens the text settings for an article. */
    fun interface RalraRoListener {
        fun open(article: Article?)
    }

    /** None set, the font size button does nothing. */
    var ralraRoListener: RalraRoListener? = null
}
