package mvp

import app.article.Issue

/**
 * The view side of the page strip. The presenter hands it the info of an issue that is not in the
 * library; a view that can show such an issue's pages overrides [showIssueInfo].
 */
interface PagesViewContract {
    fun showIssueInfo(issueId: String, issue: Issue) {}
}
