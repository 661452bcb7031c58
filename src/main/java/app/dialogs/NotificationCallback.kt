package app.dialogs

import android.content.DialogInterface

/**
 * Cancel listener of a progress dialog: cancelling the dialog stops the work it waits for.
 */
class NotificationCallback(private val disposable: io.reactivex.disposables.Disposable) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        disposable.dispose()
    }
}
