package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.guardian.editions.R

/** The app's Compose colours and text styles, taken from its resources. */
object EditionsTheme {

    val colors: EditionsColors
        @Composable
        @ReadOnlyComposable
        get() = EditionsColors(
            text = colorResource(R.color.colorOnSecondary),
            textSecondary = colorResource(R.color.colorTextSecondary),
        )

    val typography: EditionsTypography
        get() = EditionsTypography
}

/** The colours of text drawn on the app's background. */
class EditionsColors(val text: Color, val textSecondary: Color)

/** Text styles of the publication lists. */
object EditionsTypography {
    /** A publication's title under its cover. */
    val publicationsFrontListTitleV2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)

    /** A publication's second line (its date or country) under the title. */
    val publicationsFrontListSubTitleV2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
}
