package start

import android.view.View
import android.widget.TextView
import app.collection.CollectionFragment
import app.ixdadex.ArticleFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home's menu lists the user's collections; a picked one opens with the articles saved in it
 * (and only those), and a tapped article opens in the article screen.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionBrowseTest : StartedAppTest() {
    @Test
    fun aPickedCollectionListsItsArticles() {
        StartedApp.server.saveArticle("reader", "Travel", "a1")
        StartedApp.server.saveArticle("reader", "Weather", "a2")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Storm warning for the coast") }

        main.findViewById<View>(R.id.toolbar_menu).performClick()
        StartedApp.idle { StartedApp.texts(main.window.decorView).containsAll(listOf("Travel", "Weather")) }
        StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Travel" }.performClick()
        StartedApp.idle { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is CollectionFragment } }

        val collection = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CollectionFragment>().single()
        StartedApp.idle { StartedApp.texts(collection.requireView()).contains("Harbour bridge reopens") }
        val shown = StartedApp.texts(collection.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Travel", "Harbour bridge reopens")))
        assertFalse(shown.contains("Storm warning for the coast"))

        var row: View = StartedApp.views(collection.requireView()).filterIsInstance<TextView>().first { it.text == "Harbour bridge reopens" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        fun opened() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ArticleFragment>()
        StartedApp.idle(200) { opened().any { it.view != null && StartedApp.texts(it.requireView()).size > 1 } }
        val article = opened().single()
        assertEquals(listOf("Harbour bridge reopens", "The bridge opened to traffic again this morning."), StartedApp.texts(article.requireView()))
    }
}
