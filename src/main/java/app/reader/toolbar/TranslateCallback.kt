package app.reader.toolbar

import app.actions.ActionDialog
import app.resources.TranslationLanguages.Language

/**
 * Takes the language picked in the text view's translation dialog: the articles are translated
 * into it, and picking nothing goes back to the issue's own language [original].
 */
class TranslateCallback(
    private val fragment: RalraRoTextFragment,
    private val original: Language
) : ActionDialog.ActionDialogListener {

    override fun onArticleReady(language: Language?) {
        fragment.translateTo(language ?: original)
    }
}
