/*
 * Reacts to purchase states for the bundle payment options fragment. Loading shows a processing
 * dialog. An error dismisses that dialog, finishes the fragment and shows an error toast. A
 * success also dismisses the dialog and finishes the fragment, after showing a toast or opening an
 * issue as the returned action dictates. Null and other states are ignored.
 */
package app.account.ui

import android.app.ProgressDialog
import android.widget.Toast
import app.analytics3.ScreenTimeoutActivity
import app.checkout.PaymentAction
import app.checkout.openFilteredIssue
import app.checkout.openIssue
import app.core.ErrorBase
import app.core.Loading
import app.core.SuccessResult
import app.di4.PressReaderApp
import com.guardian.editions.R

/**
 * Tracks a progress dialog across calls through a shared ref. Loading stores a new dialog in the
 * ref, and later states dismiss it.
 */
internal class PurchaseStateHandler(
    private val progressRef: kotlin.jvm.internal.Ref.ObjectRef<ProgressDialog>,
    private val fragment: BundlePaymentOptionsFragment
) : kotlin.jvm.functions.Function1<ErrorBase?, Unit> {
    override fun invoke(result: ErrorBase?) {
        when (result) {
            is Loading -> {
                // The dialog has an empty title, takes its text from the application context, and
                // is hosted by the fragment's activity.
                progressRef.element = ProgressDialog.show(
                    fragment.activity,
                    "",
                    PressReaderApp.getInstance()
                        .appContext
                        .getText(R.string.dlg_processing)
                )
            }
            is Error -> {
                // Dismissal is skipped when no Loading state stored a dialog.
                progressRef.element?.dismiss()
                fragment.finish()
                // The toast shows the error's message after the fragment has been told to finish.
                Toast.makeText(fragment.activity, result.message, Toast.LENGTH_SHORT).show()
            }
            is SuccessResult<*> -> {
                // Data that is not a PaymentAction reaches else. The dialog is still dismissed and
                // the fragment finished.
                when (val action = result.data as? PaymentAction) {
                    is PaymentAction.None -> {
                        // None shows the nothing-to-restore message.
                        Toast.makeText(
                            fragment.activity,
                            R.string.restore_purchases_nothing_to_restore,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is PaymentAction.OpenIssue -> {
                        (fragment.activity as ScreenTimeoutActivity?)?.let {
                            // Issues open only when the fragment still has an activity.
                            action.openIssue(it)
                        }
                    }
                    is PaymentAction.OpenFilteredIssue -> {
                        (fragment.activity as ScreenTimeoutActivity?)?.let {
                            action.openFilteredIssue(it)
                        }
                    }
                    else -> {}
                }
                // The dialog is dismissed and the fragment finished after the action is handled,
                // for every success.
                progressRef.element?.dismiss()
                fragment.finish()
            }
            else -> {}
        }
    }
}
