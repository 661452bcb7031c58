/*
 * Handles a dialog click by kind, using the extra value and ignoring the clicked position. Kind 0
 * opens device management, with extra as an optional Bundle. Any other kind takes extra as a File
 * and saves it as the storage path. It then calls showWritableStorageIfNeeded and starts a
 * StoragePathJob for that directory before dismissing.
 */
package app.auth

import android.content.DialogInterface
import android.os.Bundle
import app.navigation.NavigationController
import java.io.File
import settings.SettingsFragment
import settings.StoragePathJob

class DialogDataClickListener(private val kind: Int, private val target: Any, private val extra: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val adapter = target as AuthorizationPresenter
                adapter.session.openDeviceManagement(NavigationController.NavigatorHelper.from(adapter.context), extra as Bundle?, true)
                dialog.dismiss()
            }
            else -> {
                val handler = target as SettingsFragment
                val directory = extra as File
                handler.viewModel.preferences.setStoragePath(directory)
                handler.showWritableStorageIfNeeded()
                val viewModel = handler.viewModel
                ap.i_2.c(i0.f_2.a(viewModel), qx.r0_2.b, null, StoragePathJob(viewModel, directory, null), 2)
                dialog.dismiss()
            }
        }
    }
}
