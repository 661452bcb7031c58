package settings

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate

/**
 * Stores the picked theme (0 follows the system, 1 light, 2 dark), applies it and shows its name.
 */
class ThemeListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val settings = fragment.viewModel.settings
        settings.setThemeIndex(which)
        fragment.binding.sectionGeneral.itemTheme.setDescription(settings.getThemeName())
        dialog.dismiss()
        AppCompatDelegate.setDefaultNightMode(
            when (settings.getThemeIndex()) {
                1 -> AppCompatDelegate.MODE_NIGHT_NO
                2 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }
}
