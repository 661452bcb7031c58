package com.evsanor.pressreader.android.core.catalog

import java.util.Date

/**
 * One issue date of a publication as the issue lists give it: the date, the publication's cid,
 * and the issue's version and expunge id, which tell when a downloaded copy is out of date.
 */
class IssueDateInfo() {

    @JvmField
    var date: Date? = null

    @JvmField
    var cid: String? = null

    @JvmField
    var expungeId: String? = null

    @JvmField
    var issueVersion: Int = 0

    @JvmField
    var flags: Int = 0

    constructor(date: Date?) : this() {
        this.date = date
    }

    constructor(issue: Issue) : this() {
        date = issue.issueDate
        cid = issue.cid
        expungeId = issue.expungeVersion
        issueVersion = issue.issueVersion
    }

    constructor(newspaper: Newspaper) : this() {
        date = newspaper.issueDate
        cid = newspaper.cid
    }

    var version: Int
        get() = issueVersion
        set(value) {
            issueVersion = value
        }

    override fun equals(other: Any?): Boolean =
        other is IssueDateInfo && other.date == date && other.cid == cid

    override fun hashCode(): Int = (date?.hashCode() ?: 0) * 31 + (cid?.hashCode() ?: 0)

    override fun toString(): String = "IssueDateInfo(cid=$cid, date=$date)"
}
