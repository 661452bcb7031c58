/*
 * Runs one of two background jobs chosen by kind. Kind 0 sends a manage-gifted-access request
 * whose body wraps the response text in an element named by tag. It wires the error element's text
 * to a listener given the holder, then returns that holder. Any other kind walks the items, and
 * for each article lacking image info, asks the feed's loader to pick a page. A found page is
 * stored on the article and passed to a Glide load. The bookmarks list passed in is returned.
 */
package app.catalog.loaders

import app.feed.BookmarksFeed
import app.di4.PressReaderApp
import app.feed.items.ArticleItem
import app.feed.items.Item
import app.extensions.U
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.p9_2
import java.util.concurrent.Callable

internal class GiftedAccessCallable(private val target: Any?, private val tag: Any?, private val payload: Any?, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {


        when (kind) {

            0 -> {
                val holder = target as GiftAllocation.GiftAllocationHolder
                val tagName = tag as String?
                val responseText = payload as String?

                val request = XmlRequest("manage-gifted-access", false)
                // For example, tag "code" and text "abc" give "<code>abc</code>", and a null tag
                // or text is written as the text "null".
                request.body = "<" + tagName + ">" + responseText + "</" + tagName + ">"


                request.root.getChild("error").setEndTextElementListener(EmptyTextEndListener(holder))

                // Uses the app-wide service from the service manager, not one passed in.
                val api = PressReaderApp.getInstance().serviceManager.service
                request.execute(api, null)

                return holder
            }

            else -> {

                @Suppress("UNCHECKED_CAST")
                val items = target as List<Item>
                val loader = tag as BookmarksFeed
                @Suppress("UNCHECKED_CAST")
                val bookmarks = payload as List<Item>

                items.forEach {
                    if (it is ArticleItem) {
                        val article = it.article

                        if (article.imageInfo == null) {

                            // loader!! throws NullPointerException when the feed has no loader,
                            // but only once an article without image info is met.
                            val picker = loader.loader!!
                            val imageInfo = picker.pickPage(article)
                            // When the loader picks no page, the article's image info stays null.
                            if (imageInfo != null) {
                                article.imageInfo = imageInfo
                                val context = PressReaderApp.getInstance().appContext

                                val url = Glide.with(context)
                                        .load(p9_2.c(imageInfo))
                                url.U()
                            }
                        }
                    }
                }
                // The result is the payload list; items are only changed in place.
                return bookmarks
            }
        }
    }
}
