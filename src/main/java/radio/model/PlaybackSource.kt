package radio.model

import app.article.Article
import java.util.Date

/**
 * An item of the radio playlist as the player screen shows it: the [article] read aloud (null for
 * an item that is not an article), its titles, date and source, and the light and dark masthead
 * images of its title.
 */
abstract class PlaybackSource(val article: Article?) : playback.PlaybackSource {
    /** The item's own title; empty when it has none. */
    abstract val title: String

    /** The title shown when the item has no title of its own. */
    abstract val defaultTitle: String

    abstract val lightImageUrl: String?

    abstract val darkImageUrl: String?

    abstract val date: Date?

    abstract val sourceName: String?

    override val articleInfo: Article? get() = article
}
