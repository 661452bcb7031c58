package app.actions

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.article.Article
import app.article.actions2.ReadingSource
import app.di4.PressReaderApp
import app.resources.TranslationLanguages
import com.guardian.editions.R
import java.util.Locale

/**
 * Offers the languages an article can be read in: the original language first when one is given,
 * then every translation locale the service supports. The pick goes to [languageListener].
 */
class ActionDialog(
    private val context: Context?,
    private val originalLanguage: TranslationLanguages.Language?
) {

    /** Told which language was picked. */
    interface ActionDialogListener {
        fun onLanguageSelected(language: TranslationLanguages.Language) = onOptionSelected(language)
        fun onOptionSelected(option: TranslationLanguages.Language?) = onArticleReady(option)
        fun onArticleReady(language: TranslationLanguages.Language?) {}
    }

    @JvmField
    var languageListener: ActionDialogListener? = null

    var listener: ActionDialogListener?
        get() = languageListener
        set(value) {
            languageListener = value
        }

    var callback: ActionDialogListener?
        get() = languageListener
        set(value) {
            languageListener = value
        }

    /** The language the article is shown in now; a pick of another one is remembered. */
    @JvmField
    var currentLanguage: TranslationLanguages.Language? = null

    /** Work that belongs to the dialog; cleared when it is dismissed. */
    @JvmField
    val disposables = lt.a_2()

    var themeRes: Int = R.style.Theme_Pressreader_Info_Dialog_Alert

    var theme: Int
        get() = themeRes
        set(value) {
            themeRes = value
        }

    var alertDialogThemeId: Int
        get() = themeRes
        set(value) {
            themeRes = value
        }

    var article: Article? = null

    /** Where the article is read: page view, text view or a feed. */
    var readingSource: ReadingSource? = null

    var source: ReadingSource?
        get() = readingSource
        set(value) {
            readingSource = value
        }

    var flowType: ReadingSource?
        get() = readingSource
        set(value) {
            readingSource = value
        }

    var mode: ReadingSource?
        get() = readingSource
        set(value) {
            readingSource = value
        }

    /** The issue the article belongs to. */
    var issue: Any? = null

    var item: Any?
        get() = issue
        set(value) {
            issue = value
        }

    /** Shows nothing without a context (a fragment that is no longer attached). */
    fun show() {
        val context = context ?: return
        val sourceLanguage = originalLanguage ?: languageOf(article?.subtitle)
        if (currentLanguage == null) {
            currentLanguage = languageOf(lastUsedLanguageCode())
        }

        val languages = ArrayList<TranslationLanguages.Language>()
        originalLanguage?.let { languages.add(it) }
        val locales = supportedLocales?.toList()?.sorted().orEmpty()
        for (code in locales) {
            if (languages.none { it.code.equals(code, ignoreCase = true) } &&
                !code.equals(sourceLanguage?.code, ignoreCase = true)
            ) {
                languages.add(TranslationLanguages.Language(code, Locale(code).displayName, arrayOf()))
            }
        }

        val names = languages.map { it.displayName ?: it.code }.toTypedArray<CharSequence>()
        val checked = languages.indexOfFirst { it.code.equals(currentLanguage?.code, ignoreCase = true) }
        AlertDialog.Builder(context, themeRes)
            .setTitle(R.string.translate)
            .setSingleChoiceItems(
                names,
                checked,
                TranslationLanguageClickListener(this, languages, sourceLanguage ?: TranslationLanguages.Language("", "", arrayOf()))
            )
            .setOnDismissListener(DismissCallback(this))
            .show()
    }

    private fun lastUsedLanguageCode(): String? =
        PressReaderApp.getInstance().getUserSettings().preferences.getString("last_used_translation_lang", null)

    private fun languageOf(code: String?): TranslationLanguages.Language? =
        if (code.isNullOrEmpty()) null
        else TranslationLanguages.Language(code, Locale(code).displayName, arrayOf())

    companion object {
        /** Language codes the service translates into; set from the service settings. */
        @JvmField
        var supportedLocales: HashSet<String>? = null
    }
}
