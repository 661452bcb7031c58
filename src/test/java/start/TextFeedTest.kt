package start

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ixdadex.ArticleFragment
import app.reader.toolbar.RalraRoTextFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The reader's text mode opens the issue as a text feed: its articles under their sections, in
 * page order. A tapped article opens in the article pager; the feed's reading statistics (the
 * articles its scroll stopped on, read for a second) reach the service as the feed closes.
 */
@RunWith(RobolectricTestRunner::class)
class TextFeedTest : StartedAppTest() {
    @Test
    fun textModeListsTheIssuesArticlesAndOneOpens() {
        StartedApp.server.addIssueArticle("d001", "20261214", 1, "p1", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        StartedApp.server.addIssueArticle("d001", "20261214", 2, "p2", "Storm warning", "Forecasters expect strong winds tonight.")
        StartedApp.server.addIssueArticle("d001", "20261214", 5, "p3", "Markets rally", "Shares rose for a third day.")
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        reader.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        StartedApp.idle { reader.routerFragment!!.childFragmentManager.fragments.any { it is RalraRoTextFragment && it.view != null } }
        val feed = reader.routerFragment!!.childFragmentManager.fragments.filterIsInstance<RalraRoTextFragment>().single()
        // the issue's language came with its library message
        assertEquals("en", feed.flowState.getTranslationLanguage().code)
        val list = feed.recyclerView!!
        StartedApp.idle { list.adapter!!.itemCount == 5 }
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            StartedApp.idle(4)
            StartedApp.texts(list.findViewHolderForAdapterPosition(position)!!.itemView).filter { it.isNotEmpty() }.first()
        }
        assertEquals(listOf("News", "Harbour bridge reopens", "Storm warning", "Business", "Markets rally"), rows)

        // the scroll stops on the last article, which is read for a while, then tapped
        list.scrollToPosition(0)
        StartedApp.idle(4)
        list.smoothScrollToPosition(4)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        Thread.sleep(1200)
        var row: View = StartedApp.views(list).filterIsInstance<TextView>().first { it.text == "Markets rally" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle { reader.routerFragment!!.childFragmentManager.fragments.any { it is ArticleFragment && it.view != null } }
        StartedApp.idle { StartedApp.texts(reader.window.decorView).contains("Shares rose for a third day.") }
        assertTrue(StartedApp.texts(reader.window.decorView).toString(), StartedApp.texts(reader.window.decorView).contains("Markets rally"))
        StartedApp.idle { StartedApp.server.readArticles("reader").isNotEmpty() }
        assertEquals(listOf("p3"), StartedApp.server.readArticles("reader"))
    }
}
