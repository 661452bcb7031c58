package settings

import android.content.DialogInterface

/**
 * Stores the picked sleep delay (an index into getSleepOptions()) and shows it on the item.
 */
class SleepListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val settings = fragment.viewModel.settings
        settings.setSleepIndex(which)
        fragment.binding.sectionReading.itemSleep.setDescription(settings.getSleepDescription())
        dialog.dismiss()
    }
}
