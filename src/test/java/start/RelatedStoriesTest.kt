package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.ixdadex.ArticleCommentFragment
import app.ixdadex.ArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A linked article's screen lists the stories the stand-in relates to it (its Related ids, fetched
 * with articles/GetItems) after the article, and a tapped one opens in the article pager; an
 * article without related ids lists none.
 */
@RunWith(RobolectricTestRunner::class)
class RelatedStoriesTest : StartedAppTest() {
    @Test
    fun relatedStoriesFollowTheArticle() {
        StartedApp.server.relateArticle("a1", "a2")
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        fun open(id: String): View {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=$id")))
            StartedApp.idle { StartedApp.fragments(main).filterIsInstance<ArticleCommentFragment>().any { it.article?.getId() == id && it.view != null } }
            StartedApp.idle(40)
            return StartedApp.fragments(main).filterIsInstance<ArticleCommentFragment>().single { it.article?.getId() == id }.requireView()
        }
        fun listed(screen: View) = StartedApp.listTexts(main, screen) { it == "Harbour bridge reopens" || it == "Storm warning for the coast" }

        assertEquals(listOf("Storm warning for the coast"), listed(open("a2")))
        val screen = open("a1")
        assertEquals(listOf("Harbour bridge reopens", "Storm warning for the coast"), listed(screen))

        var row: View = StartedApp.views(screen).first { it is TextView && it.isShown && it.text == "Storm warning for the coast" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<ArticleFragment>().any { it.view != null } }
        StartedApp.idle(20)
        assertEquals("a2", StartedApp.fragments(main).filterIsInstance<ArticleFragment>().single().viewModel.currentArticle.getId())
    }
}
