package start

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.ixdadex.ArticleCommentFragment
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A link with an article_id handed to the running `Main` loads that article from the stand-in
 * (articles/GetItems) and opens its screen, whose flow shows the article's headline.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest : StartedAppTest() {
    @Test
    fun anArticleLinkOpensThatArticle() {
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val main = controller.get()
        StartedApp.idle()
        StartedApp.signIn(main, "reader", "secret")

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=a1")))
        StartedApp.idle { StartedApp.views(main.window.decorView).any { it is TextView && it.isShown && it.text == "Harbour bridge reopens" } }

        val screen = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleCommentFragment>().single()
        assertEquals("a1", screen.article?.getId())
        val headline = StartedApp.views(screen.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertEquals(true, headline.contains("Harbour bridge reopens"))
    }
}
