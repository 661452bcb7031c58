package app.ui

import android.app.Activity
import android.app.ProgressDialog
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Shows a progress dialog on [activity] while the single runs, from subscription until it
 * succeeds, fails or is disposed. Without an activity the single passes through unchanged.
 * Subscribe on the main thread.
 */
class ProgressTransformer<T : Any>(private val activity: Activity?) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        val activity = activity ?: return upstream
        var dialog: ProgressDialog? = null
        return upstream
            .doOnSubscribe {
                if (!activity.isFinishing) {
                    dialog = ProgressDialog(activity).apply {
                        setMessage(activity.getText(R.string.dlg_processing))
                        isIndeterminate = true
                        setCancelable(false)
                        show()
                    }
                }
            }
            .doFinally {
                dialog?.dismiss()
                dialog = null
            }
    }
}
