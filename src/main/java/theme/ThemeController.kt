package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Sets the app-wide night mode from the configuration: a configuration in dark mode makes every
 * screen dark, otherwise the screens follow the system. A screen may still apply the user's own
 * theme choice on top.
 */
class ThemeController(
    context: Context,
    private val appConfiguration: AppConfiguration,
    serviceManager: ServiceManager,
) {
    init {
        apply()
    }

    fun apply() {
        AppCompatDelegate.setDefaultNightMode(
            if (appConfiguration.appearance.isDarkMode) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }
}
