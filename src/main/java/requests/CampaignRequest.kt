package requests

import android.app.Activity
import android.app.ProgressDialog
import com.guardian.editions.R
import io.reactivex.Completable
import io.reactivex.CompletableTransformer

/**
 * Runs a campaign request (such as claiming a gifted issue) with a progress dialog on [activity]
 * from subscription until it completes, fails or is disposed. Without an activity the request
 * passes through unchanged. Subscribe on the main thread.
 */
class CampaignRequest<T>(private val activity: Activity?) : CompletableTransformer {

    override fun apply(upstream: Completable): reactive.Completable {
        val activity = activity ?: return reactive.Completable.wrapSource(upstream)
        var dialog: ProgressDialog? = null
        return reactive.Completable.wrapSource(
            upstream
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
        )
    }
}
