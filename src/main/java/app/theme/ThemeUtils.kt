package app.theme

import android.content.Context

/**
 * Theme queries.
 */
object ThemeUtils {
    @JvmStatic
    fun isNightMode(context: Context): Boolean = NightModeUtils.isNightMode(context)

    @JvmStatic
    fun isDarkMode(context: Context): Boolean = NightModeUtils.isNightMode(context)
}
