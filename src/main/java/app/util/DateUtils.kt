package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers.
 */
object DateUtils {
    private const val CID_LENGTH = 4

    /**
     * The date of an issue id (the publication's cid followed by yyyyMMdd), or null when the id
     * holds no such date.
     */
    @JvmStatic
    fun parseIssueDate(issueId: String?): Date? {
        if (issueId == null || issueId.length < CID_LENGTH + 8) return null
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        format.isLenient = false
        return try {
            format.parse(issueId.substring(CID_LENGTH, CID_LENGTH + 8))
        } catch (e: ParseException) {
            null
        }
    }
}
