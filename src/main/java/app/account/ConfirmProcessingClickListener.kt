/*
 * Handles a dialog's confirm button by dismissing the dialog, showing a processing dialog and
 * running a ServiceSyncTask for the service in the background. The result is observed on the main
 * thread, where DismissProgressRunnableAlt hides the progress dialog and refreshes the child
 * router.
 */
package app.account

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import threading.SchedulerPool
import threading.UiSchedulers

class ConfirmProcessingClickListener(
    val owner: AccountFragment,
    val activity: FragmentActivity?,
    val service: Service
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, v: Int) {
        // Does nothing once the owner fragment is finishing, so no progress dialog is opened over
        // a closing screen.
        if (!owner.isFinishing) {
            di.dismiss()
            val str = PressReaderApp.instance().context.getText(R.string.dlg_processing)
            val pgDlg = ProgressDialog.show(activity, "", str)
            // run a new task in background
            val completable = rt.g_2(ServiceSyncTask(service))
                .subscribeOn(SchedulerPool.background)
                .observeOn(UiSchedulers.mainThread())
            val observer = qt.f_2(DismissProgressRunnableAlt(owner, pgDlg))
            completable.subscribe(observer)
            owner.disposables.add(observer)
        }
    }

}
