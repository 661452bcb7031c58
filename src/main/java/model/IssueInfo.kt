package model

import java.util.Date

/** Reads what an issue id tells about its issue. */
object IssueInfo {
    /** The issue date in the id: characters 4 to 11 as yyyyMMdd; null when missing or unreadable. */
    @JvmStatic
    fun parseDate(issueId: String?): Date? = app.article.Issue.parseDate(issueId)
}
