package start

import android.widget.TextView
import app.ixdadex.ArticleCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A link with an article_id handed to the running `Main` loads that article from the stand-in
 * (articles/GetItems) and opens its screen, whose flow shows the article's headline.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest : StartedAppTest() {
    @Test
    fun anArticleLinkOpensThatArticle() {
        val main = StartedApp.openArticleLink("a1", "Harbour bridge reopens")

        val screen = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleCommentFragment>().single()
        assertEquals("a1", screen.article?.getId())
        val shown = StartedApp.views(screen.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.contains("Harbour bridge reopens"))
    }
}
