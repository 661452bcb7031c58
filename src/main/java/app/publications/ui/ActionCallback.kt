/*
 * Listens for the article action dialog. When a translation language is chosen, possibly null, it
 * opens the held article in the results view; without an article it does nothing.
 */
package app.publications.ui

import app.article.Article
import app.actions.ActionDialog
import app.resources.TranslationLanguages
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

class ActionCallback(private val newspaper: Article?, private val articlesView: SearchResultsArticlesView) : ActionDialog.ActionDialogListener {
    override fun onOptionSelected(option: TranslationLanguages.Language?) {
        if (newspaper != null) {
            articlesView.openArticle(newspaper, option)
        }
    }
}
