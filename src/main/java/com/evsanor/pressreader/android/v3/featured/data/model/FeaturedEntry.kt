package com.evsanor.pressreader.android.v3.featured.data.model

import featured.FeaturedItem
import featured.model.FeaturedFile

/** One entry of a featured list: a featured document (an issue) or a catalog publication. */
sealed class FeaturedEntry {
    /** The item that the hub shows for this entry. */
    abstract val item: FeaturedItem

    /** A featured document with its files; the hub keeps it only when one of them is a PDF. */
    class IssueEntry(val content: FeaturedDocument) : FeaturedEntry() {
        override val item: FeaturedItem
            get() = content.issueInfo
    }

    /** A catalog publication, named by its cid where the catalog holds it. */
    class PublicationEntry(val details: PublicationDetails) : FeaturedEntry() {
        override val item: FeaturedItem
            get() = details.issueInfo
    }

    /** The document of an issue entry and its files. */
    class FeaturedDocument(val issueInfo: FeaturedItem.IssueInfo, val files: List<FeaturedFile>?)

    /** The publication of a publication entry. */
    class PublicationDetails(val cid: String?, val issueInfo: FeaturedItem.IssueInfo)
}
