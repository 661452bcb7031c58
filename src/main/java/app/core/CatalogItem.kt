package app.core

import java.util.Date

/**
 * One title of the catalog as the library and thumbnail views show it: a newspaper issue, a book or
 * a document.
 */
interface CatalogItem {
    val serviceName: String?
    val cid: String
    val title: String
    val schedule: String?
    val issueVersion: Int
    val issueDate: Date?
    val isSponsored: Boolean
    val previewUrl: String?
    val enableSmart: Boolean
    val isRadioSupported: Boolean
    val isFree: Boolean
    val expungeVersion: String

    fun hasSupplements(): Boolean
}
