/*
 * Routes a consumed value by the integer code given at construction: the payload is cast to
 * whatever type that code expects, and any unlisted code treats the payload as a function and
 * passes the value to it.
 */
package app.library3

import app.article.Article
import app.galsalix.GiftViewHolder
import app.core.BitmapHolder
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import functional.ThrowingConsumer

class ActionConsumer(private val code: Int, private val payload: Any?) : ThrowingConsumer<Any?> {
    override fun accept(item: Any?) {
        when(code) {
            DOWNLOAD_ERROR -> {
                (payload as MyLibraryItemDownloader).let {
                    // Clears the downloader's pending activation task; the consumed value is
                    // ignored.
                    it.activationTask.set(null)
                }
            }

            ARTICLE_DIMENTIONS -> {
                (payload as Article).let {
                    // Expects an IntArray with at least three values, passed in order to
                    // setDimensions.
                    val sizes = item as IntArray
                    it.setDimensions(sizes[0], sizes[1], sizes[2])
                }
            }
            GIFT_VIEW_HOLER -> {
                (payload as GiftViewHolder).let {
                    (item as BitmapHolder<Issue?>).issue?.let { issue ->
                        val context = PressReaderApp.getInstance().appContext
                        // Runs only when the holder has an issue; the same greeting fills both the
                        // gift message and the title view.
                        val title = context.getString(R.string.gift_congratulation, issue.title)
                        it.gift.message = title
                        it.title.text = title
                    }
                }
            }
            else -> (payload as (Any?) -> Unit).invoke(item)
        }
    }

    companion object {
        const val DOWNLOAD_ERROR = 0
        const val ARTICLE_DIMENTIONS = 1
        const val GIFT_VIEW_HOLER = 2
    }
}
