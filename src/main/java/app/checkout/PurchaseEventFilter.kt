package app.checkout

import app.events.PurchaseEvent

/** Passes the purchases made for the issue that the checkout is open for. */
class PurchaseEventFilter(private val viewModel: PaymentViewModel) : (PurchaseEvent) -> Boolean {
    override fun invoke(event: PurchaseEvent): Boolean {
        val cid = viewModel.getIssuesResponse().issueCid
        return cid != null && event.cid == cid
    }
}
