package app.focus

import androidx.compose.ui.focus.FocusRequester

/** Values focus properties start with. */
object FocusDefaults {
    /** Lets focus go where it would go anyway, when entering or leaving a focus group. */
    @JvmField
    val DEFAULT: FocusRequester = FocusRequester.Default
}
