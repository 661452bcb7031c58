package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Colours of the publications catalogue screen. */
data class CatalogColors(
    val background: Color = Color.White,
    val content: Color = Color(0xFF212121),
    val placeholder: Color = Color(0xFFE0E0E0),
    val accent: Color = Color(0xFF1976D2)
)

/** The catalogue colours in force; light colours unless a theme provides others. */
val LocalCatalogColors = staticCompositionLocalOf { CatalogColors() }
