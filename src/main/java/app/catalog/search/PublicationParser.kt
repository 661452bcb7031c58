/*
 * Builds one Publication2 from a catalog JSON object, or returns null when required fields are
 * missing or malformed. The latest issue goes through PublicationRepository.parseIssueDate, and
 * only that issue's date is kept.
 */
package app.catalog.search

import app.catalog.Publication2
import com.google.gson.JsonObject
import timber.log.Timber

class PublicationParser(
    private val repository: PublicationRepository,
) : (JsonObject) -> Publication2? {
    override fun invoke(jz: JsonObject): Publication2? {
        val dateFormat = PublicationRepository.issueDateFormat

        val idJson = jz["id"]
        val nameJson = jz["name"]
        val cidJson = jz["cid"]
        val slugJson = jz["slug"]
        val latestIssueJson = jz["latestIssue"]
        val isFreeJson = jz["isFree"]

        // isFree is not among these checks: if it is absent, the asBoolean call below throws, and
        // the catch turns that into null.
        if (idJson == null ||
            nameJson == null ||
            cidJson == null ||
            slugJson == null ||
            latestIssueJson == null
        ) return null

        try {
            // A latestIssue that is not an object, or that parseIssueDate rejects, leads to null.
            if (latestIssueJson.isJsonObject) {
                val latestIssue = PublicationRepository.parseIssueDate(latestIssueJson.asJsonObject)

                return if (latestIssue != null) {
                    Publication2(
                        id = idJson.asInt,
                        name = nameJson.asString,
                        cid = cidJson.asString,
                        slug = slugJson.asString,
                        latestIssue = latestIssue.date,
                        isFree = isFreeJson.asBoolean
                    )
                } else null
            }
        } catch (e: Exception) {
            // Conversion errors, such as a non-numeric id, are logged at debug level and end in
            // the null return.
            Timber.d(e)
        }
        return null
    }
}
