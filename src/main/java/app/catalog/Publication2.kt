package app.catalog

import java.util.Date

/**
 * A publication found by the catalog search: its ids, name, URL slug, the date of its latest
 * issue and whether it is free to read.
 */
data class Publication2(
    val id: Int,
    val name: String,
    val cid: String,
    val slug: String,
    val latestIssue: Date,
    val isFree: Boolean
)
