/*
 * Serves both as a purchase-dismiss callback and as a two-argument consumer, with target holding a
 * different type for each role. For dismiss it is a ProductsFragment, and for accept it is a
 * two-argument function. On a successful purchase the listener logs the item and posts a purchase
 * event. It may then open the issue, and finally closes the fragment with result -1.
 */
package app.analytics4

import app.analytics3.LogBuilderUtil
import app.analytics3.ScreenTimeoutActivity
import app.core.OrderHelper
import app.events.PurchaseEvent
import app.library2.OpenNewspaperHelper
import app.subscription2.ProductsFragment
import bus.AppEventBus
import com.evsanor.pressreader.android.mylibrary.MyLibraryFilterAdapter
import functional.BiConsumer
import logging.Logger

class PurchaseListener(@JvmField val target: Any?) :
    BiConsumer<Any?, Any?>, MyLibraryFilterAdapter.FilterListener, OrderHelper.DismissCallback {

    override fun dismiss(success: Boolean) {
        val fragment = target as ProductsFragment
        // When success is false nothing happens and the fragment stays open.
        if (success) {
            val logger = Logger.main
            val builder = LogBuilderUtil.startEntry(logger, "Payment", "item purchased: ")
            val titleResponse = fragment.issuesResponse
            // issuesResponse is read afresh for each step and may be null, in which case the
            // title, date and ids become null.
            val titleBuilder = builder.append(titleResponse?.title()).append(' ')
            val dateResponse = fragment.issuesResponse
            logger.logMessage(titleBuilder.append(dateResponse?.issueDate()).toString())
            val eventResponse = fragment.issuesResponse
            AppEventBus.instance.post(PurchaseEvent(eventResponse?.productId(), eventResponse?.cid()))
            val openResponse = fragment.issuesResponse
            // The issue opens only when the response asks for it, and this happens before the
            // fragment finishes.
            if (openResponse != null && openResponse.openAfterPurchase) {
                val activity = fragment.activity as ScreenTimeoutActivity?
                val cid = fragment.issuesResponse?.cid()
                val issueDate = fragment.issuesResponse?.issueDate()
                OpenNewspaperHelper.open(activity, cid, issueDate)
            }
            fragment.finishWithResult(-1, null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(first: Any?, second: Any?) {
        val function = target as (Any?, Any?) -> Any?
        function.invoke(first, second)
    }
}
