package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.ixdadex.ArticleCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A link with an article_id handed to the running `Main` loads that article from the stand-in
 * (articles/GetItems) and opens its screen, whose flow shows the article's headline; a link to an
 * article the stand-in doesn't have opens nothing. A long press on the article there opens its popup,
 * whose Share hands the article's link to a share chooser.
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

        // a long press on the article opens its popup, whose Share hands the article's link to a share chooser
        var card: View = StartedApp.views(screen.requireView()).filterIsInstance<TextView>().first { it.isShown && it.text == "Harbour bridge reopens" }
        while (!card.isLongClickable) card = card.parent as View
        card.performLongClick()
        StartedApp.idle(20)
        val popup = shadowOf(main.application).latestPopupWindow!!
        val actions = StartedApp.texts(popup.contentView)
        assertTrue(actions.toString(), actions.containsAll(listOf("Save to collection", "Share", "Copy")))
        var share: View = StartedApp.views(popup.contentView).first { it is TextView && it.text == "Share" }
        while (!share.hasOnClickListeners()) share = share.parent as View
        share.performClick()
        StartedApp.idle(40) { shadowOf(main).peekNextStartedActivity() != null }
        val message = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${StartedApp.server.baseUrl}/?article_id=a1", message.getStringExtra(Intent.EXTRA_TEXT))
    }
}
