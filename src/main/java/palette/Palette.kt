package palette

import androidx.compose.ui.graphics.Color

/** Colours the composed screens share. */
object Palette {

    /** The fill of a loading placeholder on a light theme. */
    val placeholderLight = Color(0xFFE0E0E0)

    /** The fill of a loading placeholder on a dark theme. */
    val placeholderDark = Color(0xFF424242)
}
