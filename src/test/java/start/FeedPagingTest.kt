package start

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home's latest news comes in pages of 18 (the feed's `limit`, the stand-in's `token`): scrolled to
 * its end, the list goes on with the second page, each article once and newest first, and the empty
 * page after it ends the feed.
 */
@RunWith(RobolectricTestRunner::class)
class FeedPagingTest : StartedAppTest() {
    @Test
    fun homeLoadsTheNextPageOfTheFeed() {
        for (i in 1..20) StartedApp.server.addArticle("n$i", "News item $i", "Text of item $i.")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("News item 20") }
        val headlines = StartedApp.listTexts(main) { it.startsWith("News item") || it == "Storm warning for the coast" || it == "Harbour bridge reopens" }
        val expected = (20 downTo 1).map { "News item $it" } + listOf("Storm warning for the coast", "Harbour bridge reopens")
        assertEquals(expected, headlines)
    }
}
