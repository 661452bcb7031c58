package theme

import android.content.Context

/** A context whose views are inflated and styled with the given theme. */
open class ThemedContext(base: Context?, themeResId: Int) : m.d_2(base, themeResId)
