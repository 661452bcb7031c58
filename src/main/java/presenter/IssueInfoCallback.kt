package presenter

import app.article.Issue
import com.google.gson.JsonElement

/**
 * Takes the server's IssueInfo answer for [issueId] and hands the issue it describes to the
 * presenter. An answer that is not an object, or describes no issue, is dropped.
 */
class IssueInfoCallback(private val presenter: PagesPresenter, private val issueId: String) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val json = (response as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val issue = Issue.fromJson(json) ?: return null
        presenter.onIssueInfo(issueId, issue)
        return issue
    }
}
