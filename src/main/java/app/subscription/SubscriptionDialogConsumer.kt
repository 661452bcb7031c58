/*
 * Dispatches on kind. Kinds 0 to 2 treat owner as a function and pass the value straight to it.
 * Any other kind treats owner as an OrderHelper and the value as a Boolean confirmation. On that
 * path, a missing product catalog or service leads to an error builder with retry and cancel
 * listeners, and true calls requestAccess(). Otherwise, a qualifying trial gets an account-status
 * builder. A non-trial, non-type-"1" catalog whose service needs no sign-in gets a status message,
 * the info URL or an inactive-subscription builder. Every other case calls requestAccess().
 */
package app.subscription

import android.text.TextUtils
import app.core.BooleanFlag
import app.core.CancelErrorListener
import app.core.CancelListener
import app.core.ConfirmListener
import app.core.OkListener
import app.core.OrderHelper
import app.core.ProductCatalog
import app.core.RetryListener
import app.di4.PressReaderApp
import app.textview.TextViewDialog
import com.guardian.editions.R

class SubscriptionDialogConsumer(
        val kind: Int,
        val owner: Any
) : mt.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            // Kinds 0, 1 and 2 require owner to be a one-argument function; o is passed through as
            // is.
            0, 1, 2 -> (owner as (Any?) -> Unit)(o)
            else -> with(owner as OrderHelper) {
                // Both activity and o must be non-null here; the !! and the Boolean cast throw
                // otherwise.
                val activity = activity!!
                val confirmed = o as Boolean
                val productCatalog: ProductCatalog? = orderState.serviceDetails
                val service = orderState.service
                val hotspotStatus = userSession.currentStatus
                // This single flag, starting false, is shared by whichever listeners the chosen
                // branch creates.
                val flag = BooleanFlag(false)

                // Nothing below runs without both values. The return happens even when the
                // activity is finishing and no builder is made.
                if (productCatalog == null || service == null) {
                    if (!activity.isFinishing) {
                        // error contacting server
                        val builder = androidx.appcompat.app.b_2.a_2(activity)
                        builder.h(R.string.error_dialog_title)
                        builder.b(R.string.error_contacting_server)
                        builder.e(R.string.btn_retry, RetryListener(this, flag))
                        builder.c(R.string.btn_cancel, CancelErrorListener(this, flag))
                        builder.i()
                    }
                    return
                }

                // True skips every catalog check below and goes straight to requestAccess().
                if (confirmed) {
                    requestAccess()
                } else if (productCatalog.credits > 0 &&
                        productCatalog.isTrial &&
                        !productCatalog.isFree &&
                        !hotspotStatus.isActive() &&
                        settings.subscription.active) {
                    // Reached for an unconfirmed trial that has credits left, is not free, has an
                    // inactive hotspot and has the subscription setting active. Example: 3 credits
                    // and a paid trial qualify. The text pairs labels and values with tabs in two
                    // blocks split by a blank line.
                    val sb = StringBuilder()
                    sb.append(activity.getString(R.string.subscription_plan))
                            .append("\t\t")
                            .append(activity.getString(R.string.trial_subscription))
                            .append("\n\n")
                            .append(activity.getString(R.string.remaining_credits))
                            .append("\t\t")
                            .append(activity.getString(R.string.remaining_credits_format, productCatalog.credits))

                    // The message is built even for a finishing activity; only the builder step is
                    // skipped.
                    if (!activity.isFinishing) {

                        val builder = androidx.appcompat.app.b_2.a_2(activity)
                        val title = activity.getString(R.string.account_status)
                        val params = builder.a
                        params.d = title
                        params.f = sb.toString()
                        params.m = true
                        builder.f(activity.getString(R.string.btn_confirm), ConfirmListener(this, flag))
                        builder.d(activity.getString(R.string.btn_cancel), CancelListener(this, flag))
                        builder.i()
                    }
                } else if (productCatalog.type != "1" &&
                        !productCatalog.isTrial &&
                        !service.requiresSignIn()) {
                    // Reached for a non-trial catalog whose type is not "1" and whose service
                    // needs no sign-in; a finishing activity ends it with no action.
                    if (activity.isFinishing) {
                        return
                    }

                    // A non-empty statusMessage takes priority. The service manager is refreshed
                    // first, then the message goes to showInvalidSubscription.
                    if (!TextUtils.isEmpty(productCatalog.statusMessage)) {

                        val invalidMsg = productCatalog.statusMessage

                        PressReaderApp.getInstance().serviceManager().refresh()
                        TextViewDialog(activity, null, service).apply {
                            viewListener = null

                        }.showInvalidSubscription(invalidMsg)
                    } else {

                        val url = settings.info.url
                        // With no status message, a non-empty settings.info.url is opened. An
                        // empty one falls back to the inactive-subscription builder with only an
                        // OK listener.
                        if (!url.isEmpty()) {
                            PressReaderApp.getInstance().connectivityMonitor().openUrl(activity, url)
                        } else {
                            val builder = androidx.appcompat.app.b_2.a_2(activity)
                            val title = activity.getString(R.string.account_status)
                            val params = builder.a
                            params.d = title
                            params.f = activity.getString(R.string.dlg_inactive_subscription)
                            builder.f(activity.getString(R.string.btn_ok), OkListener(this, flag))
                            builder.i()
                        }
                    }
                } else {
                    // Remaining cases also request access, e.g. a trial with zero credits or a
                    // non-trial catalog of type "1".
                    requestAccess()
                }
            }
        }
    }

}
