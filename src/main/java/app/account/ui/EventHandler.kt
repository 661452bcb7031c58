/*
 * Routes payment actions from the bundle payment options fragment to navigation, dialogs and
 * purchase handling. Each branch takes what it needs from the shared fragment. Account screens use
 * its dialog router. Issue and order branches use its activity. Orders also use its payment
 * helper, which is created on the first order and kept on the fragment for later ones. Alert
 * branches check that the fragment is not finishing before they build a dialog. Null events and
 * action types without a branch are ignored.
 */
package app.account.ui

import android.app.AlertDialog
import android.os.Bundle
import app.analytics3.ScreenTimeoutActivity
import app.checkout.PaymentAction
import app.checkout.fillOrderHelper
import app.checkout.openFilteredIssue
import app.checkout.openIssue
import app.core.NoOpFragmentActionTwo
import app.di4.PressReaderApp
import app.utils.DeviceUtils
import com.guardian.editions.R

internal class EventHandler(
    private val fragment: BundlePaymentOptionsFragment
) : kotlin.jvm.functions.Function1<PaymentAction?, Unit> {
    override fun invoke(event: PaymentAction?) {
        when (event) {
            is PaymentAction.CloseWithResult -> {
                (event as? PaymentAction.CloseWithResult)?.let {
                    // Closes the fragment with the action's result code and no result data.
                    fragment.finishWithResult(it.resultCode, null)
                }
            }
            is PaymentAction.Dialog -> {
                fragment.dialogRouter
            }
            is PaymentAction.AccountFlow -> {
                (event as? PaymentAction.AccountFlow)?.let { paymentAction ->
                    when (paymentAction.event) {
                        PaymentAction.AccountEvent.RegisterAccount -> {
                            // Sign-up and authorization both go through the connectivity monitor
                            // with the fragment's dialog router, passing the action's arguments
                            // and request code unchanged.
                            PressReaderApp.getInstance()
                                .getConnectivityMonitor()
                                .openSignUp(fragment.dialogRouter,
                                            paymentAction.arguments,
                                            paymentAction.requestCode)
                        }
                        PaymentAction.AccountEvent.AuthorizeAccount -> {
                            PressReaderApp.getInstance()
                                .getConnectivityMonitor()
                                .showAuthorization(fragment.dialogRouter,
                                            paymentAction.arguments,
                                            paymentAction.requestCode)
                        }
                        PaymentAction.AccountEvent.Confirmation -> {
                            val navigator = PressReaderApp.getInstance().getConnectivityMonitor()
                            val dialogRouter = fragment.dialogRouter
                            var arguments: Bundle? = paymentAction.arguments
                            val requestCode = paymentAction.requestCode
                            // A request code of -1 means no result is wanted. Any other code is
                            // stored under requestForResult, and a Bundle is created if the action
                            // had none, so code 5 with null arguments yields a new Bundle holding
                            // 5.
                            if (requestCode != -1) {
                                if (arguments == null) {
                                    arguments = Bundle()
                                }
                                arguments.putInt("requestForResult", requestCode)
                            }
                            val premiumFragment =
                                navigator.fragmentFactory.createSearchFragment(arguments)
                            if (DeviceUtils.isTablet()) {
                                // Tablets show the confirmation as a dialog, phones push it onto the router
                                dialogRouter?.childFragmentManager?.let { fragmentManager ->
                                    premiumFragment.show(fragmentManager, "PremiumConfirmationFragment")
                                }
                            } else {
                                // On phones the confirmation is pushed without a completion
                                // action; with a null dialog router nothing is shown on either
                                // path.
                                dialogRouter?.showFragment(premiumFragment, null, NoOpFragmentActionTwo)
                            }
                        }
                        else -> {}
                    }
                }
            }
            is PaymentAction.OpenFilteredIssue -> {
                (event as? PaymentAction.OpenFilteredIssue)?.let { openFilteredIssue ->
                    (fragment.activity as ScreenTimeoutActivity?)?.let {
                        // Nothing opens when the fragment has no activity attached.
                        openFilteredIssue.openFilteredIssue(it)
                    }
                }
            }
            is PaymentAction.OpenIssue -> {
                (event as? PaymentAction.OpenIssue)?.let { openIssue ->
                    (fragment.activity as ScreenTimeoutActivity?)?.let {
                        openIssue.openIssue(it)
                    }
                }
            }
            is PaymentAction.OrderPurchase -> {
                (event as? PaymentAction.OrderPurchase)?.let { order ->
                    (fragment.activity as ScreenTimeoutActivity?)?.let { activity ->
                        if (fragment.paymentHelper == null) {
                            // The helper is created once per fragment and reused, so a second
                            // order keeps the same session helper.
                            fragment.paymentHelper =
                                PressReaderApp.getInstance().createSessionHelper(activity)
                        }
                        // Each order replaces the helper's callback with a listener for that order
                        // before the order fills the helper, so results reach the latest order.
                        fragment.paymentHelper?.let { helper ->
                            helper.callback = SubscriptionListener(order, fragment)
                            order.fillOrderHelper(helper)
                        }
                    }
                }
            }
            is PaymentAction.Navigate -> {
                // Alerts are skipped once the fragment is finishing; the OK button has no listener
                // and only closes the dialog.
                if (!fragment.isFinishing) {
                    (event as? PaymentAction.Navigate)?.let { showAlert ->
                        AlertDialog.Builder(fragment.requireActivity())
                            .setMessage(showAlert.message)
                            .setPositiveButton(R.string.btn_ok, null)
                            .show()
                    }
                }
            }
            is PaymentAction.ServerError -> {
                if (!fragment.isFinishing) {
                    (event as? PaymentAction.ServerError)?.let { action ->
                        val positiveCallback = action.retry
                        // Retry runs the action's own retry callback, while Cancel dismisses the
                        // whole fragment rather than just the alert.
                        val negativeCallback = { fragment.dismiss() }
                        AlertDialog.Builder(fragment.requireActivity())
                            .setTitle(R.string.error_dialog_title)
                            .setMessage(R.string.error_contacting_server)
                            .setPositiveButton(R.string.btn_retry) { _, _ -> positiveCallback() }
                            .setNegativeButton(R.string.btn_cancel) { _, _ -> negativeCallback() }
                            .show()
                    }
                }
            }
            else -> {}
        }
    }
}
