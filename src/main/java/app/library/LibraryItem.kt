package app.library

import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * An entry of the library that stands for a catalog issue.
 */
interface LibraryItem {
    val issueInfo: Issue
}
