package textsize

import app.article.ui.TextStyles
import app.di4.PressReaderApp
import events.EventBus

/** The text scale of the reader's text view, kept in the user settings. */
object TextScale {
    /** Puts the text scale back to its default (0) and tells the text views to restyle. */
    @JvmStatic
    fun reset() {
        val settings = PressReaderApp.getInstance().getUserSettings()
        settings.preferences.edit().putInt("text_view_scale_native", 0).apply()
        EventBus.instance.post(TextStyles.TextStyleDefaults())
    }
}
