package start

import android.view.View
import android.widget.TextView
import app.ixdadex.CategoryArticlesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An article's tags show under its text, and a tapped tag opens its section: the screen, titled
 * with the tag, lists the articles of that category (v1/categories/{id}/feed/items).
 */
@RunWith(RobolectricTestRunner::class)
class SectionFeedTest : StartedAppTest() {
    @Test
    fun aTagOpensItsSectionFeed() {
        StartedApp.server.addArticle("w1", "Gale reaches the islands", "Ferries stay in port.")
        StartedApp.server.tagArticle("w1", 7, "Weather")
        StartedApp.server.tagArticle("a1", 7, "Weather")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val reader = StartedApp.openHomeCard(main, "Gale reaches the islands")

        var tag: View = StartedApp.views(reader.requireView()).first { it is TextView && it.text == "Weather" }
        while (!tag.hasOnClickListeners()) tag = tag.parent as View
        tag.performClick()
        fun section() = StartedApp.fragments(main).filterIsInstance<CategoryArticlesFragment>().singleOrNull()?.view
        StartedApp.idle(200) { section()?.let { StartedApp.texts(it).contains("Gale reaches the islands") } == true }
        assertEquals("Weather", StartedApp.texts(section()!!).first())
        val listed = StartedApp.listTexts(main, section()!!) { it.isNotBlank() }
        assertTrue(listed.toString(), listed.containsAll(listOf("Gale reaches the islands", "Harbour bridge reopens")))
        assertFalse(listed.contains("Storm warning for the coast"))
    }
}
