package theme

import android.content.Context

/** A context that shows dialogs and popups in the given theme. */
open class DialogThemeContext(base: Context?, themeResId: Int) : m.d_2(base, themeResId)
