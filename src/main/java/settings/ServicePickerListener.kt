package settings

import android.content.DialogInterface

/**
 * Stores the service picked in the debug section's service list and shows its name on the item.
 * [items] is the same array the list shows, so the clicked index maps back to a service name.
 */
class ServicePickerListener(
    private val items: Array<String>,
    private val fragment: SettingsFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val name = items.getOrNull(which)
        if (name != null) {
            fragment.viewModel.services.setServiceName(name)
            fragment.binding.sectionDebug.itemServiceName.setDescription(name)
        }
        dialog.dismiss()
    }
}
