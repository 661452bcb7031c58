package progress

import android.app.Activity
import android.app.ProgressDialog
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Shows a progress dialog with [messageRes] on [activity] from subscription until the single
 * succeeds, fails or is disposed. Without an activity the single passes through unchanged.
 * Subscribe on the main thread.
 */
class ProgressTransformer<T : Any> @JvmOverloads constructor(
    private val activity: Activity?,
    private val messageRes: Int = R.string.dlg_processing
) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        val activity = activity ?: return upstream
        var dialog: ProgressDialog? = null
        return upstream
            .doOnSubscribe {
                if (!activity.isFinishing) {
                    dialog = ProgressDialog(activity).apply {
                        setMessage(activity.getText(messageRes))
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
