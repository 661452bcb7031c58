package app.library3

import app.article.IssueLayout
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Loads the layout of an issue stored on the device (a [LocalIssue]) from its files.
 */
class LocalIssueLoader(private val issue: LocalIssue, private val layoutOnly: Boolean) : Callable<IssueLayout> {
    override fun call(): IssueLayout =
        IssueLayout.load(issue) ?: throw IOException("No layout for local issue ${issue.issueFolder}")
}
