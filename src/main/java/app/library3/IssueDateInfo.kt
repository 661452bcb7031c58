package app.library3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date of an issue, written out either in the issue key's yyyyMMdd form or in a given format.
 */
class IssueDateInfo(val date: Date?) {

    /** The date as yyyyMMdd; empty when the issue has no date. */
    val issueDateString: String
        get() = getIssueDateString("yyyyMMdd", Locale.US)

    fun getIssueDateString(format: String, locale: Locale): String {
        val d = date ?: return ""
        return SimpleDateFormat(format, locale).format(d)
    }
}
