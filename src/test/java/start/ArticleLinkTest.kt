package start

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.ixdadex.ArticleCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A link with an article_id handed to the running `Main` loads that article from the stand-in
 * (articles/GetItems) and opens its screen, whose flow shows the article's headline; a link to an
 * article the stand-in doesn't have opens nothing.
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
    }
}
