/*
 * Orders issues newest first by comparing rhs against lhs at every step: sortTimestamp, messageId,
 * the effective message id, then issueDate.
 */
package app.library2

import app.library3.Issue
import java.util.Comparator

class IssueDateComparator : Comparator<Issue> {
    override fun compare(lhs: Issue, rhs: Issue): Int {
        var r = rhs.sortTimestamp.compareTo(lhs.sortTimestamp)
        // Two zero timestamps skip the messageId step; with timestamps 5 and 9 the issue at 9
        // sorts first.
        if (r == 0 && (lhs.sortTimestamp != 0L || rhs.sortTimestamp != 0L)) {
            r = rhs.messageId.compareTo(lhs.messageId)
        }
        if (r == 0) {
            val ld = lhs.issueDate
            val rd = rhs.issueDate

            // A sortMessageId of zero or less falls back to messageId.
            val l =
                if (lhs.sortMessageId > 0) lhs.sortMessageId else lhs.messageId
            val r1 = if (rhs.sortMessageId > 0) rhs.sortMessageId else rhs.messageId
            r = r1.compareTo(l)
            // If either date is null, equal ids leave the result 0.
            if (r == 0 && rd != null && ld != null) {
                r = rd.compareTo(ld)
            }
        }
        return r
    }
}
