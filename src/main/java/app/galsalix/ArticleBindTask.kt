/*
 * Runnable that, when run, binds the given top image into the holder, passing the feed listener
 * and page picker through unchanged.
 */
package app.galsalix

import app.article.Article2
import app.article.ui.PagePicker
import feedview.FeedViewListener

class ArticleBindTask(private val holder: ArticleCardBase, private val listener: FeedViewListener?, private val layoutManager: PagePicker, private val topImage: Article2?) : Runnable {
    override fun run() {
        holder.bindTopImage(listener, layoutManager, topImage)
    }
}
