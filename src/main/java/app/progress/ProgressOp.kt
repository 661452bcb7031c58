package app.progress

import android.app.Activity
import android.app.ProgressDialog
import app.core.AlertHelper
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows a progress dialog with the given message while the single runs, and closes it when the
 * single ends, fails or is disposed. Without an activity, or with a finishing one, nothing is
 * shown.
 */
class ProgressOp<T>(
    private val activity: Activity?,
    private val messageRes: Int,
) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        var dialog: ProgressDialog? = null
        return upstream
            .doOnSubscribe {
                AndroidSchedulers.mainThread().scheduleDirect {
                    val host = activity
                    if (host != null && !host.isFinishing) {
                        dialog = AlertHelper.createProgressDialog(host, host.getString(messageRes), true)
                    }
                }
            }
            .doFinally {
                AndroidSchedulers.mainThread().scheduleDirect {
                    dialog?.takeIf { it.isShowing }?.dismiss()
                    dialog = null
                }
            }
    }
}
