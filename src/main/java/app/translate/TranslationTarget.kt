package app.translate

import java.util.Locale

/** The language articles are translated into for the session's user: the language the app is shown in. */
class TranslationTarget(
    val locale: Locale,
    val session: Any?,
) {
    /** The ISO code of the target language. */
    val languageCode: String
        get() = locale.language
}
