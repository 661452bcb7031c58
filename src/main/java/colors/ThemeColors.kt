package colors

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** Colours of the Android theme that a composition runs under. */
object ThemeColors {

    /** The theme's background colour (`android:colorBackground`), white when it sets none. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun background(composer: Composer): Color {
        val context = composer.consume(LocalContext)
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        try {
            return Color(attrs.getColor(0, android.graphics.Color.WHITE))
        } finally {
            attrs.recycle()
        }
    }
}
