package app.documents

import app.library3.Issue
import com.evsanor.pressreader.android.core.catalog.PublicationType

/**
 * A featured document kept in the library. Its description is kept as JSON in
 * additional_raw_data.
 */
class DocumentItem(rawData: String?) : Issue() {
    init {
        type = PublicationType.Document
        additionalRawData = rawData
    }

    /** A new library entry for the featured document [info], kept under "doc_id_" + its id. */
    constructor(info: featured.FeaturedItem.IssueInfo) : this(serialization.JsonSerializer.gson.toJson(info)) {
        issueId = "doc_id_" + info.id
    }

    /** The document description parsed from additional_raw_data. */
    fun documentInfo(): featured.FeaturedItem.IssueInfo =
        serialization.JsonSerializer.gson.fromJson(additionalRawData, featured.FeaturedItem.IssueInfo::class.java)

    /** Address of the document's first page image, else its thumbnail; [width] is the wanted width. */
    fun pageImageUrl(width: Int): String? =
        documentInfo().let { it.pages?.firstOrNull()?.url ?: it.thumbnail?.url }

    /** Width of the document's first page image, else of its thumbnail, or -1 when unknown. */
    fun pageWidth(): Int = documentInfo().let { it.pages?.firstOrNull()?.width ?: it.thumbnail?.width ?: -1 }
}
