package translation

import app.resources.TranslationLanguages

/** Article translation: the languages offered and the user's choice. */
class TranslationManager {

    /** A language given by its code and the name shown for it; it has no translation pairs. */
    class Language(code: String?, displayName: String?) :
        TranslationLanguages.Language(code, displayName, emptyArray())
}
