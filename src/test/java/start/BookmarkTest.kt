package start

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ixdadex.ArticleFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The article's bookmark tool saves the article for the signed-in user on the service, and the
 * library lists it among the saved articles and opens it from there.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest : StartedAppTest() {
    @Test
    fun bookmarkSavesTheArticleForTheLibrary() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")

        // the second tool of the row under the article is bookmark
        reader.requireView().findViewById<ViewGroup>(R.id.article_tools_block).getChildAt(1).performClick()
        StartedApp.idle(40) { StartedApp.server.savedArticles("reader").isNotEmpty() }
        assertEquals(setOf("a2"), StartedApp.server.savedArticles("reader"))
        StartedApp.idle(10)
        assertNull(ShadowToast.getTextOfLatestToast())

        // the library's saved articles (its last rows) list it
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Saved articles") }
        val list = main.window.decorView.findViewById<RecyclerView>(R.id.recycler_view)
        StartedApp.idle { (list.adapter?.itemCount ?: 0) > 3 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        StartedApp.idle(200) { StartedApp.texts(list).contains("Storm warning for the coast") }
        assertTrue(StartedApp.texts(list).toString(), StartedApp.texts(list).contains("Storm warning for the coast"))

        // and a saved article opens in the article pager
        StartedApp.views(list).first { it.hasOnClickListeners() && StartedApp.texts(it).contains("Storm warning for the coast") }.performClick()
        fun opened() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ArticleFragment>()
        StartedApp.idle(200) { opened().isNotEmpty() }
        val opened = opened()
        assertEquals(listOf("a2"), opened.map { it.article?.id })
    }
}
