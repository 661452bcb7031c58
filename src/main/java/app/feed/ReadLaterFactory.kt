/*
 * Builds the read-later feed: a BookmarksFeed over a "readlater" collection for the active
 * service's user, wrapped in a CachedCollectionProvider whose cache key is "collection_" plus that
 * user id, with a text-to-speech decorator added as a listener.
 */
package app.feed

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import services.ServiceProvider

fun createReadLaterProvider(): CachedCollectionProvider<BookmarksFeed> {
    val service = ServiceProvider.getActiveService()
    val service1 = ServiceProvider.getActiveService()
    // With no active service cid is null, and toString turns it into "null", giving the cache key
    // "collection_null".
    val cid = service1?.userId
    val appContext = PressReaderApp.getInstance().context

    val provider = CachedCollectionProvider(
            BookmarksFeed(service, cid.toString(),
                    Collection().apply {
                        id ="readlater"
                        name ="Read later"
                        type = 1
                    }, true, true), "collection_" + cid)

    val decorator = TtsArticleDecorator(appContext)
    decorator.ttsEnabled = true
    provider.listeners.add(decorator)

    return provider
}
