/*
 * Describes a publication that also serves as IssueInfo. Equality and hash use cid only, so
 * entries with the same cid but a different id, title or date count once in sets and maps.
 */
package app.catalog

import app.core.IssueInfo
import java.util.Date

data class Publication
(

    val id: Int?,
    override val title: String,

    override val cid: String,

    val slug: String?,
    override val issueDate: Date?,

    override val isFree: Boolean
    ,
    val isSponsored: Boolean = false,
) : IssueInfo
{

    // Publications are identified by their cid only
    override fun equals(other: Any?): Boolean
    {
        return other != null && other is Publication && cid == other.cid
    }

    override fun hashCode(): Int
    {
        return cid.hashCode()
    }
}
