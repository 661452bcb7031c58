package app.article.actions2

import app.logging.Logger

/**
 * Reports a finished bookmark change; [kind] 0 is the toggle of a single article's bookmark, any
 * other kind a change of the article's collections.
 */
class BookmarkResultAction(private val kind: Int) : mt.a_2 {

    override fun run() {
        Logger.info(if (kind == 0) "Article bookmark toggled" else "Article collections saved")
    }
}
