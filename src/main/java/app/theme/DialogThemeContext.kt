package app.theme

import android.content.Context

/**
 * A context that styles dialogs and popups with the given theme.
 */
open class DialogThemeContext(base: Context?, themeResId: Int) : theme.ThemedContext(base, themeResId)
