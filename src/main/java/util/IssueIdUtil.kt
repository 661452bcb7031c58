package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Issue ids are the publication's cid (4 characters), the issue date as yyyyMMdd, then an
 * optional suffix naming the edition or version.
 */
object IssueIdUtil {
    private const val CID_LENGTH = 4
    private const val KEY_LENGTH = 12

    data class ParsedIssueId(val cid: String, val date: Date?, val suffix: String)

    /** Null for a null id or one shorter than cid and date; the date is null when not a valid date. */
    @JvmStatic
    fun parse(issueId: String?): ParsedIssueId? {
        if (issueId == null || issueId.length < KEY_LENGTH) {
            return null
        }
        val format = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
        val date = try {
            format.parse(issueId.substring(CID_LENGTH, KEY_LENGTH))
        } catch (e: ParseException) {
            null
        }
        return ParsedIssueId(issueId.substring(0, CID_LENGTH), date, issueId.substring(KEY_LENGTH))
    }
}
