package app.checkout

import android.app.Activity
import app.core.OrderHelper
import com.android.billingclient.api.Purchase
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct

/**
 * One-shot actions that the checkout view model sends for its screen to carry out: navigation,
 * dialogs, purchases and results.
 */
sealed class PaymentAction {

    /** Nothing to do. */
    object None : PaymentAction()

    /** The offer needs no purchase: the screen goes on to the issue. */
    object Proceed : PaymentAction()

    /** The screen asks its dialog router to show the pending dialog. */
    object Dialog : PaymentAction()

    /** The screen loads the issue cover at a pixel width through [loader]. */
    class LoadCover(val loader: (Activity, Int) -> Unit) : PaymentAction()

    /** The screen starts the store purchase of a product, a bundle or the issue in [response]. */
    class StartPurchase(
        val product: IapProduct?,
        val bundle: Bundle?,
        val bundleInfo: NewspaperBundleInfo?,
        val service: Service?,
        val response: GetIssuesResponse?
    ) : PaymentAction()

    /** The screen finishes with [resultCode]. */
    class CloseWithResult(val resultCode: Int) : PaymentAction()

    /** Loading failed; [retry] runs the load again. */
    class ShowDeferred(val retry: () -> Unit) : PaymentAction()

    class ShowSuccess(val response: GetIssuesResponse) : PaymentAction()

    class ShowError(val response: GetIssuesResponse) : PaymentAction()

    /** The screen shows [message]. */
    class Navigate(val message: String?) : PaymentAction()

    /** The screen opens the account step [event] with [arguments], for a result under [requestCode]. */
    class AccountFlow(
        val event: AccountEvent,
        val arguments: android.os.Bundle,
        val requestCode: Int
    ) : PaymentAction()

    enum class AccountEvent { AuthorizeAccount, RegisterAccount, Confirmation }

    /**
     * The screen orders the issue in [response] with the store's [purchase], as [OrderPurchase];
     * [onResult] learns whether the order went through.
     */
    class ConfirmPurchase(
        response: GetIssuesResponse,
        purchase: Purchase?,
        val onResult: (Boolean) -> Unit
    ) : OrderPurchase(response, purchase, ReceiptListener { onResult(it != null) })

    /** The user picks one of [services]; the choice goes to [onPicked]. */
    class PickService(val services: List<Service>, val onPicked: (Service) -> Unit) : PaymentAction()

    class OpenIssue(val response: GetIssuesResponse) : PaymentAction()

    class OpenFilteredIssue(val response: GetIssuesResponse) : PaymentAction()

    /** The screen orders the issue in [response]; the order's receipt goes to [receipt]. */
    open class OrderPurchase(
        val response: GetIssuesResponse,
        val purchase: Purchase?,
        val receipt: ReceiptListener
    ) : PaymentAction()

    fun interface ReceiptListener {
        fun onReceipt(receipt: OrderHelper.OrderState?)
    }

    class PurchaseError(val error: Throwable, val retry: () -> Unit) : PaymentAction()

    class ServerError(val retry: () -> Unit) : PaymentAction()

    /** The server confirmed a new order for [response]. */
    class Confirmed(val response: GetIssuesResponse) : PaymentAction()

    /** The server took a new order for [response] that is not confirmed. */
    class Failed(val response: GetIssuesResponse) : PaymentAction()
}
