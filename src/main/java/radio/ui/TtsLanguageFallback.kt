package radio.ui

/**
 * The cancel button of the dialog telling that the article's text-to-speech language is not
 * installed: the player cannot read the article in its language, so the screen closes, as it does
 * when no voice data is installed at all.
 */
class TtsLanguageFallback(private val fragment: RadioFragment) : Runnable {
    override fun run() {
        fragment.finish()
    }
}
