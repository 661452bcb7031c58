/*
 * Builds paged publication search requests against the catalog endpoint and hands each response to
 * PublicationListParser. The caller supplies the offset and sort order, and the page size comes
 * from SortingConfig. The companion holds the UTC timestamp format and the issue parser that
 * PublicationParser also uses.
 */
package app.catalog.search

import app.catalog.Issue
import app.catalog.Publication2
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import timber.log.Timber
import wt.v_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PublicationRepository(
    private val options: SortingConfig
) {

    companion object {
        /**
         * Expects a literal Z suffix and reads the time as UTC. It is a single instance shared
         * through the companion.
         */
        val issueDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Reads id, cid and issueDate. A missing field or an unparseable date throws inside the
         * try and returns null after a debug log.
         */
        fun parseIssueDate(json: JsonObject): Issue? {
            try {
                val issueIdJson = json["id"]
                val issueCidJson = json["cid"]
                val issueDateJson = json["issueDate"]

                val issueDate = issueDateFormat.parse(issueDateJson.asString)
                val issueId = issueIdJson.asInt
                val cid = issueCidJson.asString

                return Issue(issueId, cid, issueDate ?: Date())
            } catch (e: Exception) {
                Timber.d(e)
            }
            return null
        }
    }

    enum class SortOrder {
        Relevance, Alphabet, PublishingDate
    }

    fun searchPublications(
        service: Service,
        query: String,
        offset: Int,
        sorting: SortOrder
    ): jt.s_2<List<Publication2>> {
        val request = RestRequest(service, "catalog/publications")
        request.addQueryParam("q", query)
        request.addQueryParam("offset", offset.toString())
        request.addQueryParam("limit", options.pageSize.toString())

        // Each sort order maps to a fixed orderBy expression. Relevance and publishing date sort
        // descending, and name sorts ascending.
        request.addQueryParam("orderBy", when (sorting) {
            SortOrder.Relevance -> "searchrank desc"
            SortOrder.Alphabet -> "name asc"
            SortOrder.PublishingDate -> "latestIssueDate desc"
        })

        // The GET call and a parser bound to this repository are passed together to wt.r_2.
        return wt.r_2(request.get(), PublicationListParser(this))
    }
}
