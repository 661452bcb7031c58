package themes

import android.content.Context

open class ThemedContext(base: Context?, themeResId: Int) : theme.ThemedContext(base, themeResId)
