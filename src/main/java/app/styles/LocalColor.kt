package app.styles

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Colours of the app's Compose screens, from the theme's colour resources. */
class AppColors(
    /** The colour of floating buttons (the lapel). */
    val defaultLapel: Color,
)

/** The [AppColors] in force; by default the primary colour of the app's resources (#1565C0). */
val LocalColor = staticCompositionLocalOf { AppColors(defaultLapel = Color(0xFF1565C0)) }
