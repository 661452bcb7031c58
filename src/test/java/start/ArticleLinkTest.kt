package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.actions.FontSizeBottomSheetDialog
import app.ixdadex.ArticleCommentFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A link with an article_id handed to the running `Main` loads that article from the stand-in
 * (articles/GetItems) and opens its screen, whose flow shows the article's headline; a link to an
 * article the stand-in doesn't have opens nothing. A long press on the article there opens its popup,
 * whose Share hands the article's link to a share chooser; for an article of an issue, its Page view
 * opens that issue. The flow's menu opens the font size sheet, whose Larger text redraws the article larger.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest : StartedAppTest() {
    @Test
    fun anArticleLinkOpensThatArticle() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        fun screens() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleCommentFragment>()

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=zz9")))
        StartedApp.idle(40)
        assertTrue(screens().isEmpty())

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=a1")))
        StartedApp.idle { screens().any { it.view != null && StartedApp.texts(it.requireView()).contains("Harbour bridge reopens") } }
        val screen = screens().single()
        assertEquals("a1", screen.article?.getId())
        val shown = StartedApp.views(screen.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.contains("Harbour bridge reopens"))

        // the flow's menu offers Font size, which opens the font size sheet
        screen.requireView().findViewById<View>(R.id.menu).performClick()
        StartedApp.idle(40) { shadowOf(main.application).latestPopupWindow?.isShowing == true }
        var fontSize: View = StartedApp.views(shadowOf(main.application).latestPopupWindow!!.contentView).first { it is TextView && it.text == "Font size" }
        while (!fontSize.hasOnClickListeners()) fontSize = fontSize.parent as View
        fontSize.performClick()
        StartedApp.idle(40)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is FontSizeBottomSheetDialog && sheet.isShowing)
        // its Larger text row redraws the article's headline a step larger
        fun headlineSize() = StartedApp.views(screen.requireView()).filterIsInstance<TextView>()
            .first { it.isShown && it.text == "Harbour bridge reopens" }.textSize
        val before = headlineSize()
        // (the sheet's list lays out the rows that fit; Larger text is its last)
        val rows = StartedApp.views(sheet.window!!.decorView).filterIsInstance<ListView>().single()
        val larger = rows.adapter.getView(rows.adapter.count - 1, null, rows)
        assertTrue(StartedApp.views(larger).any { it is TextView && it.text == "Larger text" })
        larger.performClick()
        StartedApp.idle(20) { headlineSize() > before }
        assertTrue("$before -> ${headlineSize()}", headlineSize() > before)
        sheet.dismiss()

        // a long press on the article opens its popup, whose Share hands the article's link to a share chooser
        fun tapInPopup(headline: String, action: String): List<String> {
            var card: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == headline }
            while (!card.isLongClickable) card = card.parent as View
            val before = shadowOf(main.application).latestPopupWindow
            card.performLongClick()
            StartedApp.idle(200) { shadowOf(main.application).latestPopupWindow.let { it != null && it !== before && it.isShowing } }
            val popup = shadowOf(main.application).latestPopupWindow!!
            val actions = StartedApp.texts(popup.contentView)
            var row: View = StartedApp.views(popup.contentView).first { it is TextView && it.text == action }
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            return actions
        }
        val actions = tapInPopup("Harbour bridge reopens", "Share")
        assertTrue(actions.toString(), actions.containsAll(listOf("Save to collection", "Share", "Copy")))
        StartedApp.idle(40) { shadowOf(main).peekNextStartedActivity() != null }
        val message = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${StartedApp.server.baseUrl}/?article_id=a1", message.getStringExtra(Intent.EXTRA_TEXT))

        // an article of an issue: its popup's Page view opens that issue, which is ordered on the stand-in
        StartedApp.server.addArticle("a3", "Courier front page", "The front page of the day.", "d001", "20261214")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=a3")))
        StartedApp.idle { screens().any { it.article?.getId() == "a3" && it.view != null && StartedApp.texts(it.requireView()).contains("Courier front page") } }
        StartedApp.idle(10)
        tapInPopup("Courier front page", "Page view")
        StartedApp.idle { StartedApp.server.orderedIssues("reader").isNotEmpty() }
        assertEquals(setOf("d00120261214"), StartedApp.server.orderedIssues("reader"))
    }
}
