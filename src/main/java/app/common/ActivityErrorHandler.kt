package app.common

import android.app.Activity
import app.core.AlertHelper
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Lets a request's result through unchanged; when it fails, the error is logged and, while the
 * activity is still showing, told to the user in an alert.
 */
class ActivityErrorHandler<T>(private val activity: Activity) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.doOnError { error ->
            xz.a_2.a(error)
            activity.runOnUiThread {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    AlertHelper.createDefaultAlertDialog(
                        activity,
                        activity.getString(R.string.error_dialog_title),
                        activity.getString(R.string.error_network_error),
                    ).show()
                }
            }
        }
}
