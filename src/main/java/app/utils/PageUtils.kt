package app.utils

import app.library3.Issue

/**
 * Tells publication page ids from other collection ids.
 */
object PageUtils {
    /**
     * A publication's id (cid) is the part of an issue key before its yyyyMMdd date.
     */
    const val CID_LENGTH = Issue.ISSUE_KEY_LENGTH - 8

    /**
     * True when the id names a publication page: a cid of letters and digits.
     */
    @JvmStatic
    fun isPageId(id: String): Boolean = id.length == CID_LENGTH && id.all { it.isLetterOrDigit() }
}
