package app.collections

import app.core.NetworkUtils
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.concurrent.Callable

/**
 * The user's bookmark collections. The full list is kept in the "collections_cache" file, so it
 * can be shown while offline.
 */
class CollectionRepository {

    /**
     * The user's collections on [service] (the items of collections/). Online, the list also
     * replaces the cached copy; offline, the cached copy is read instead.
     */
    fun getCollectionList(service: Service?): jt.s_2<JsonElement> {
        if (!NetworkUtils.isOnline()) {
            return wt.p_2(Callable { readCache() })
        }
        return wt.r_2(RestRequest(service, "collections/").get()) { json: JsonElement ->
            val items = json.asJsonObject["items"]
            writeCache(items)
            items
        }
    }

    /** [getCollectionList] as a [reactive.SingleTask], the form the popup's action handlers take. */
    fun loadCollections(service: Service?): reactive.SingleTask<JsonElement> =
        reactive.SingleTask.wrapSource(getCollectionList(service))

    private fun readCache(): JsonElement =
        PressReaderApp.getInstance().appContext.openFileInput(CACHE_FILE).use { input ->
            JsonParser.parseString(input.readBytes().toString(Charsets.UTF_8))
        }

    private fun writeCache(json: JsonElement) {
        PressReaderApp.getInstance().appContext.openFileOutput(CACHE_FILE, android.content.Context.MODE_PRIVATE).use { output ->
            output.write(json.toString().toByteArray(Charsets.UTF_8))
        }
    }

    companion object {
        const val CACHE_FILE = "collections_cache"

        /** The collections the article [articleId] is saved in (v1/articles/{id}/collections/). */
        @JvmStatic
        fun getCollections(service: Service?, articleId: String?): jt.s_2<JsonElement> =
            RestRequest(service, "v1/articles/" + android.net.Uri.encode(articleId ?: "") + "/collections/").get()

        /**
         * Whether the cache file [fileName] exists and is at most [maxAgeMillis] old; a maximum age
         * of 0 or less accepts a file of any age.
         */
        @JvmStatic
        fun isCached(maxAgeMillis: Long, fileName: String): Boolean {
            val file = PressReaderApp.getInstance().appContext.getFileStreamPath(fileName)
            if (!file.exists()) return false
            return maxAgeMillis <= 0 || System.currentTimeMillis() - file.lastModified() <= maxAgeMillis
        }
    }
}
