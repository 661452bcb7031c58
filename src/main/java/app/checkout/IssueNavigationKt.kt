/*
 * Extension functions that copy a payment action's GetIssuesResponse into the objects the library
 * code takes: a NewspaperInfo for opening an issue, plain or filtered, or the fields of a
 * BookPurchaseHandler for an order.
 */
package app.checkout

import app.analytics3.ScreenTimeoutActivity
import app.library2.BookPurchaseHandler
import app.library2.OpenNewspaperHelper
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

fun PaymentAction.OpenIssue.openIssue(activity: ScreenTimeoutActivity) {
    openNewspaperInfo(activity, response, filtered = false)
}

fun PaymentAction.OpenFilteredIssue.openFilteredIssue(activity: ScreenTimeoutActivity) {
    openNewspaperInfo(activity, response, filtered = true)
}

/**
 * Title carries the issue cid and code carries the service name, which is null when the response
 * has no service; isFree and filtered are passed through unchanged.
 */
fun openNewspaperInfo(activity: ScreenTimeoutActivity, response: GetIssuesResponse, filtered: Boolean) {
    val info = NewspaperInfo()
    info.title = response.issueCid
    info.date = response.issueDate
    info.code = response.service?.getName()
    OpenNewspaperHelper.openIssue(activity, info, response.isFree, filtered)
}

fun PaymentAction.OrderPurchase.fillOrderHelper(orderHelperBuilder: BookPurchaseHandler) {
    orderHelperBuilder.issueTitle = response.issueCid
    orderHelperBuilder.issueDate = response.issueDate
    orderHelperBuilder.service = response.service
    orderHelperBuilder.purchase = purchase
    // isPurchased is taken from the response's isFree flag, and applyState runs last so it sees
    // every field set above.
    orderHelperBuilder.isPurchased = response.isFree
    orderHelperBuilder.isDownloaded = response.isDownloaded
    orderHelperBuilder.isPending = response.isPending
    orderHelperBuilder.applyState()
}
