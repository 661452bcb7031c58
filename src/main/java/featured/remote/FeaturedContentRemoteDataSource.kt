package featured.remote

import app.article.ImageInfo
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedEntry
import com.evsanor.pressreader.android.v3.featured.data.model.PublicationsResponse
import com.google.gson.JsonObject
import featured.FeaturedItem
import featured.model.FeaturedFile
import ju.i_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import services.ServiceProvider

/**
 * The featured content calls of the active service: a hot spot's featured documents and
 * publications, and the service's recommended publications. Each flow fetches once and emits the
 * outcome as a result (a failure carries the error), off the main thread.
 */
class FeaturedContentRemoteDataSource {

    /** The featured entries of the hot spot [hotspotId]. */
    fun getHotSpotFeatured(hotspotId: String): Flow<i_2<FeaturedResponse>> =
        fetch("hotspots/$hotspotId/featured") { json ->
            FeaturedResponse(json.getAsJsonArray("entries")?.mapNotNull { entry(it.asJsonObject) })
        }

    /** The publications the service recommends, in its order. */
    fun getRecommendedPublications(): Flow<i_2<PublicationsResponse>> =
        fetch("catalog/recommended") { json ->
            PublicationsResponse(json.getAsJsonArray("publications")?.map { publication(it.asJsonObject) })
        }

    private fun <T> fetch(path: String, parse: (JsonObject) -> T): Flow<i_2<T>> = flow {
        val result = try {
            val json = RestRequest(ServiceProvider.getCurrentService(), path).get().blockingGet()
            i_2<T>(parse(json.asJsonObject))
        } catch (e: Exception) {
            i_2<T>(i_2.a_2(e))
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /** An entry by its "type": "issue" (a document with files) or "publication"; others are skipped. */
    private fun entry(json: JsonObject): FeaturedEntry? = when (json.string("type")) {
        "issue" -> FeaturedEntry.IssueEntry(
            FeaturedEntry.FeaturedDocument(
                issueInfo(json, json.string("id") ?: ""),
                json.getAsJsonArray("files")?.map {
                    val file = it.asJsonObject
                    FeaturedFile(file.string("mimeType"), file.string("url"))
                },
            )
        )
        "publication" -> publication(json)
        else -> null
    }

    private fun publication(json: JsonObject): FeaturedEntry.PublicationEntry {
        val cid = json.string("cid")
        return FeaturedEntry.PublicationEntry(FeaturedEntry.PublicationDetails(cid, issueInfo(json, cid ?: "")))
    }

    private fun issueInfo(json: JsonObject, id: String) = FeaturedItem.IssueInfo(
        id,
        json.string("title") ?: "",
        json.string("subtitle"),
        json.string("documentId"),
        json.get("pageCount")?.takeIf { it.isJsonPrimitive }?.asInt,
        json.getAsJsonObject("thumbnail")?.let { ImageInfo(it) },
        null,
    ).also { info -> json.string("category")?.let { info.category = FeaturedItem.Category(it) } }

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
