package settings

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.StorageUtils
import java.io.File

/**
 * Delete button of the data management dialog. Acts on the row checked in the list: 0 clears the
 * caches, 1 the caches and the downloaded issues, 2 all of the app's data. Nothing is deleted
 * when no row is checked.
 */
class DataDeleteListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val checked = (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: -1
        val context = fragment.settingsStorageHelper.context
        when (checked) {
            0 -> clearCaches(context)
            1 -> {
                clearCaches(context)
                val downloads = fragment.viewModel.settings.getWritableStorage() ?: StorageUtils.getDataDir(false)
                clearFolder(downloads)
            }
            2 -> {
                clearCaches(context)
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            }
        }
        dialog.dismiss()
    }

    private fun clearCaches(context: Context) {
        clearFolder(context.cacheDir)
        context.externalCacheDir?.let { clearFolder(it) }
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    private fun clearFolder(folder: File?) {
        folder?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
