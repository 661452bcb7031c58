/*
 * Holds an issue's id, cid and date with value equality over all three fields, a hash built from
 * the same fields and a readable toString.
 */
package app.catalog

import java.util.Date

class Issue(

    val id: Int,
    val cid: String,
    val date: Date,
)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Two objects of different runtime classes are never equal, even when their fields match.
        if (javaClass != other?.javaClass) return false

        other as Issue

        if (id != other.id) return false
        if (cid != other.cid) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = id.hashCode()
        // Folds each field in with the multiplier 31 so that objects equal under equals always
        // share a hash.
        result = 31 * result + cid.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "Issue(id=$id, cid=$cid, date=$date)"
    }
}
