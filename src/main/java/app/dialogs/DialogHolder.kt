package app.dialogs

import android.app.Dialog
import android.content.Context
import app.core.ResultHandler
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable

/**
 * Shows a cancellable progress dialog with [message] while the single it is composed into runs;
 * cancelling the dialog disposes the request, and the dialog closes when the request ends.
 */
class DialogHolder @JvmOverloads constructor(
    val context: Context,
    val message: String? = context.getString(R.string.dlg_processing),
) : SingleTransformer<Any?, Any?> {

    var dialog: Dialog? = null

    override fun apply(upstream: Single<Any?>): SingleSource<Any?> =
        upstream
            .doOnSubscribe { disposable -> ResultHandler(1, this).accept(RequestHandle(disposable)) }
            .doFinally {
                dialog?.dismiss()
                dialog = null
            }

    private class RequestHandle(disposable: Disposable) : lt.b_2, Disposable by disposable
}
