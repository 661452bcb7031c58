package app.catalog.loaders

import app.events.Event
import app.library2.BookPurchaseHandler

/**
 * Kind 1 waits, for a BookPurchaseHandler target, for the ordered issue to become readable: once
 * an event for that issue reports it downloaded, or more of it readable (code 128), the progress
 * closes, the wait ends and the order's callback gets a success. Other kinds pass the value to a
 * one-argument function target.
 */
class ActionConsumer(private val kind: Int, private val target: Any) : mt.e_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val handler = target as BookPurchaseHandler
                val event = value as? Event ?: return
                val receipt = handler.receipt ?: return
                val ordered = handler.catalogProvider.get()
                    .findByIssueIdAndDate(receipt.issuePrefix, receipt.issueDate?.date) ?: return
                if (event.item != ordered) return
                if (!event.item.isDownloaded() && event.code != 128) return

                handler.dismissProgress()
                handler.subscription?.dispose()
                handler.subscription = null
                val callback = handler.callback
                handler.callback = null
                callback?.dismiss(true)
            }
            else -> (target as (Any?) -> Any?)(value)
        }
    }
}
