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
import app.dialogs.DialogUtils
import app.utils.DeviceUtils
import com.guardian.editions.R

/**
 * Routes PaymentAction events. Null and unlisted actions do nothing.
 */
internal class EventHandler(
    private val fragment: BundlePaymentOptionsFragment
) : kotlin.jvm.functions.Function1<PaymentAction?, Unit> {
    override fun invoke(event: PaymentAction?) {
        when (event) {
            is PaymentAction.PurchaseResult -> {
                (event as? PaymentAction.PurchaseResult)?.let {
                    // Finishes with the purchase's result code and no data.
                    fragment.finishWithResult(it.resultCode, null)
                }
            }
            is PaymentAction.DialogState -> {
                fragment.getDialogRouter()
            }
            is PaymentAction.OpenAccountStep -> {
                (event as? PaymentAction.OpenAccountStep)?.let { paymentAction ->
                    when (paymentAction.option) {
                        PaymentAction.AuthenticationOption.Register -> {
                            PressReaderApp.getInstance()
                                .getConnectivityMonitor()
                                .openSignUp(fragment.getDialogRouter(),
                                            paymentAction.arguments,
                                            paymentAction.requestCode)
                        }
                        PaymentAction.AuthenticationOption.SignIn -> {
                            PressReaderApp.getInstance()
                                .getConnectivityMonitor()
                                .openSignIn(fragment.getDialogRouter(),
                                            paymentAction.arguments,
                                            paymentAction.requestCode)
                        }
                        PaymentAction.AuthenticationOption.Premium -> {
                            val navigator = PressReaderApp.getInstance().getConnectivityMonitor()
                            val dialogRouter = fragment.getDialogRouter()
                            var arguments = paymentAction.arguments
                            val requestCode = paymentAction.requestCode
                            // -1 means no result is requested. Any other code is stored under
                            // "requestForResult", and a Bundle is created when none was passed.
                            if (requestCode != -1) {
                                if (arguments == null) {
                                    arguments = Bundle()
                                }
                                arguments.putInt("requestForResult", requestCode)
                            }
                            val premiumFragment =
                                navigator.fragmentFactory.createPremiumConfirmationFragment(arguments)
                            // Nothing is shown on tablets when the router or its
                            // childFragmentManager is null.
                            if (DeviceUtils.isTablet()) {
                                // Tablets show the confirmation as a dialog, phones push it onto the router
                                dialogRouter?.childFragmentManager?.let { fragmentManager ->
                                    premiumFragment.show(fragmentManager, "PremiumConfirmationFragment")
                                }
                            } else {
                                // Nothing is shown on phones when dialogRouter is null.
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
                        // Runs only with a non-null activity. The cast throws unless the activity
                        // is a ScreenTimeoutActivity.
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
            is PaymentAction.FillOrder -> {
                (event as? PaymentAction.FillOrder)?.let { order ->
                    (fragment.activity as ScreenTimeoutActivity?)?.let { activity ->
                        if (fragment.paymentHelper == null) {
                            // The session helper is created once and reused by later FillOrder
                            // events.
                            fragment.paymentHelper =
                                PressReaderApp.getInstance().createSessionHelper(activity)
                        }
                        // The receipt listener is replaced for each order before fillOrderHelper
                        // runs, so results reach this order's SubscriptionListener.
                        fragment.paymentHelper?.let { helper ->
                            helper.receipt = SubscriptionListener(order, fragment)
                            order.fillOrderHelper(helper)
                        }
                    }
                }
            }
            is PaymentAction.ShowAlert -> {
                // Alerts are skipped once the fragment is finishing, since requireActivity needs
                // an attached host.
                if (!fragment.isFinishing()) {
                    (event as? PaymentAction.ShowAlert)?.let { showAlert ->
                        DialogUtils.showAlert(fragment.requireActivity(), showAlert.message,
                                              ServiceHandler(showAlert))
                    }
                }
            }
            is PaymentAction.ServerError -> {
                if (!fragment.isFinishing()) {
                    (event as? PaymentAction.ServerError)?.let { action ->
                        val positiveCallback = CloseAction(fragment, action)
                        val negativeCallback = SignInAction(fragment)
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
