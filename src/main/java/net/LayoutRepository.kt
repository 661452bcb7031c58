package net

import app.catalog.loaders.TextItemCollector
import app.catalog.loaders.XmlRequest
import async.ObservableTask
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

/**
 * Thumbnail urls of a title, from the service's get-thumbnail-urls answer. A "{cid}" in a url is
 * replaced by the title's cid; the work runs when the returned task is subscribed.
 */
object LayoutRepository {

    @JvmStatic
    fun load(service: Service?, cid: String): ObservableTask<List<String>> = ObservableTask(Callable {
        val urls = ArrayList<String>()
        val request = XmlRequest("get-thumbnail-urls", false)
        request.isCacheable = false
        request.root.getChild("thumbnailUrls").getChild("thumbnailUrl")
            .setEndTextElementListener(TextItemCollector(urls))
        request.execute(service, null)
        urls.filter { it.isNotBlank() }.map { it.trim().replace("{cid}", cid) }
    })
}
