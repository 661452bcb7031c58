package start

import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import app.ixdadex.ArticleFragment
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In a build with the native flow on, a linked article's popup offers Translate: the language
 * dialog lists the languages the client configuration names (DefaultLocales), and no other; a
 * picked one opens the article fetched in it (v1/articles with lang), marked as translated, and the
 * marker's popup names the language.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationTest : StartedAppTest() {
    @Test
    fun aPickedLanguageShowsTheArticleInIt() {
        PressReaderApp.instance.appConfiguration.readerSettings.fullNativeFlow = true
        StartedApp.server.addTranslationLocale("fr-FR")
        StartedApp.server.addTranslationLocale("de-DE")
        StartedApp.server.addArticle("a3", "Courier front page", "The front page of the day.", "d001", "20261214")
        val main = StartedApp.openArticleLink("a3", "Courier front page")
        StartedApp.idle(10)

        var card: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == "Courier front page" }
        while (!card.isLongClickable) card = card.parent as View
        card.performLongClick()
        StartedApp.idle(200) { shadowOf(main.application).latestPopupWindow?.isShowing == true }
        var row: View = StartedApp.views(shadowOf(main.application).latestPopupWindow!!.contentView).first { it is TextView && it.text == "Translate" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle(20)

        // the languages the answer names, and no other
        val dialog = StartedApp.latestDialog()
        val languages = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("German", "French"), languages)
        dialog.listView.performItemClick(null, 1, 0)

        fun page() = StartedApp.fragments(main).filterIsInstance<ArticleFragment>().singleOrNull()?.view
        StartedApp.idle { page()?.let { StartedApp.texts(it).contains("[fr] Courier front page") } == true }
        val texts = StartedApp.texts(page()!!)
        assertTrue(texts.toString(), texts.containsAll(listOf("Translated", "[fr] Courier front page", "[fr] The front page of the day.")))

        StartedApp.views(page()!!).filterIsInstance<TranslationBadgeView>().single { it.isShown }
            .findViewById<View>(com.guardian.editions.R.id.badge_container).performClick()
        StartedApp.idle(10)
        val popup = shadowOf(main.application).latestPopupWindow!!
        assertTrue(StartedApp.texts(popup.contentView).toString(), StartedApp.texts(popup.contentView).contains("French"))
    }
}
