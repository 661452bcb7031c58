/*
 * Handles the finished load from the action dialog. It reloads the article in the presenter and
 * sets the chosen language on the details view. When the view is in text mode and the
 * auto-translation controller agrees, it shows the auto-translate prompt. The source language is
 * the given original or, failing that, one built from the language code.
 */
package app.article.actions2

import android.content.Context
import app.actions.ActionDialog
import app.analytics.AnalyticsEventListener
import app.article.Article
import app.di4.PressReaderApp
import app.resources.TranslationLanguages
import app.reachability.DisplayMode
import autotranslate.AutoTranslatePrompt
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsPresenter
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Applies the chosen language to the open article and, in text view, may offer auto-translation.
 */
class DownloadCallback(
    val presenter: ArticleDetailsPresenter,
    val article: Article,
    val original: TranslationLanguages.Language?,
    val languageCode: String,
    val context: Context?
) : ActionDialog.ActionDialogListener {
    override fun onArticleReady(
        language: TranslationLanguages.Language?
    ) {
        // Without a details view nothing happens, not even the reload.
        val view = presenter.articleDetailsView() ?: return
        presenter.loadArticle(article)
        view.setLanguage(language)
        // For example, code "fr" with no original gives a language named by Locale's display name,
        // "French" in an English default locale, with an empty array.
        val orig =
            original ?: TranslationLanguages.Language(
                languageCode,
                Locale(languageCode).displayName,
                arrayOf<String>()
            )
        val translationConfig = PressReaderApp.getInstance().component.autoTranslationController()
        // Both conditions must hold, and the controller's check is made for the article-details
        // display mode.
        if (view.mode == ReadingSource.TextView && translationConfig.shouldOfferTranslation(
                orig,
                language,
                DisplayMode.ARTICLE_DETAILS
            )
        ) {
            // context must be non-null when the prompt is due (a null throws NullPointerException);
            // no prompt is due without a language.
            AutoTranslatePrompt().show(
                context!!,
                AutoTranslatePrompt.Content(
                    orig,
                    language!!
                ),
                AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ARTICLE, CommentsNavigationListener(
                    presenter
                )
            )
        }
    }
}
