/*
 * Handles the text of a layout URL element during an activation parse. It fetches that URL as JSON
 * through the active service, with caching off, and stores each page's Articles array for the
 * owner's issue in the article repository. Any failure is logged and does not stop the surrounding
 * parse.
 */
package app.library3

import android.net.Uri
import android.sax.EndTextElementListener
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import app.catalog.loaders.ArticleFetcher
import app.di4.PressReaderApp
import logging.Logger
import schedulers.WorkerPools

class LayoutUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String) {
        val issue = owner.issueRef
        val repository = owner.repository
        try {
            val service: Service = PressReaderApp.getInstance().serviceManager.activeService

            val fetcher = ArticleFetcher(service, Uri.parse(body))
            fetcher.silent = true
            fetcher.useCache = false
            // await blocks the parsing thread until the fetch on the work pool finishes.
            val o = fetcher.execute().runOn(WorkerPools.work).await() as JsonElement?
            if (o != null) {
                val obj = o.asJsonObject
                if (obj.has("Pages") && !obj.get("Pages").isJsonNull) {
                    val elements = obj.get("Pages").asJsonArray
                    for (element in elements) {
                        val j = element.asJsonObject
                        if (j.has("Articles") && !j.get("Articles").isJsonNull) {
                            val arr = j.getAsJsonObject().get("Articles").asJsonArray
                            repository.articles.insertArticles(issue, arr)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.tree.error(e)
        }

    }
}
