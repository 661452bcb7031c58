package app.core

import java.util.Date

/** The basic facts of a catalogue title: its name, content id, issue date and whether it is free. */
interface IssueInfo {
    val title: String
    val cid: String
    val issueDate: Date?
    val isFree: Boolean
}
