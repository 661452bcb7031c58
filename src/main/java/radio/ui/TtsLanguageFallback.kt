package radio.ui

/**
 * The cancel button of the dialog telling that the article's text-to-speech language is not
 * installed: the code's [CloseActivityRunnable], which closes the screen.
 */
typealias TtsLanguageFallback = CloseActivityRunnable
