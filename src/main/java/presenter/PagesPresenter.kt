package presenter

import app.article.Issue
import mvp.PagesViewContract

/**
 * Drives a page strip: keeps the requests made for it in [subscriptions], so the view can dispose
 * them together, and passes what they return to the view.
 */
class PagesPresenter(private val view: PagesViewContract) {
    val subscriptions = lt.a_2()

    fun onIssueInfo(issueId: String, issue: Issue) {
        view.showIssueInfo(issueId, issue)
    }
}
