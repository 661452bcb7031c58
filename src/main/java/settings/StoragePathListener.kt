package settings

import adapters.StoragePathAdapter
import android.content.DialogInterface
import app.auth.DialogDataClickListener
import paths.StoragePathOption

/**
 * Acts on the row picked in the storage path dialog. The default option clears the chosen folder;
 * any other enabled option is stored and prepared through [DialogDataClickListener].
 */
class StoragePathListener(
    private val adapter: StoragePathAdapter,
    private val fragment: SettingsFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val item = adapter.getItem(which)
        val option = item.data as? StoragePathOption
        if (option == null || !item.isEnabled) {
            dialog.dismiss()
            return
        }
        if (option.isDefault) {
            fragment.viewModel.settings.setStoragePath(null)
            dialog.dismiss()
        } else {
            DialogDataClickListener(1, fragment, option.directory).onClick(dialog, which)
        }
    }
}
