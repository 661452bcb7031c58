/*
 * Handles the delete-account dialog button. It dismisses the dialog, shows a processing dialog,
 * and combines a DELETE request to v1/accounts/current with a ServiceTask of kind 1. The combined
 * work is subscribed on the background pool and observed on the main thread, ending in
 * DismissProgressRunnable.
 */
package app.account

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import threading.SchedulerPool
import threading.UiSchedulers
import app.ui.ServiceTask

class DeleteAccountClickListener(
    val owner: AccountFragment,
    val activity: FragmentActivity?,
    val service: Service
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, v: Int) {
        // Skips all work if the owner fragment is finishing.
        if (!owner.isFinishing) {
            di.dismiss()

            val str = PressReaderApp.instance().context.getText(R.string.dlg_processing)
            val pgDlg = ProgressDialog.show(activity, "", str)

            // delete the current account, then run the service task
            val completable = rt.a_2(
                rt.k_2(
                    RestRequest(service, "v1/accounts/current")
                        .also { it.method = "DELETE" }
                        .execute()
                ),
                rt.g_2(ServiceTask(1, service))
            )
                .subscribeOn(SchedulerPool.background)
                .observeOn(UiSchedulers.mainThread())
            // The observer is kept in the owner's disposables so it can be disposed together with
            // the fragment's other subscriptions.
            val observer = qt.f_2(DismissProgressRunnable(owner, pgDlg))
            completable.subscribe(observer)
            owner.disposables.add(observer)
        }
    }

}
