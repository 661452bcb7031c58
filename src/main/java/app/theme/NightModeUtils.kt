package app.theme

import android.content.Context
import android.content.res.Configuration

/**
 * Reads whether a context shows the night (dark) theme.
 */
object NightModeUtils {
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
