package start

import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import app.homefeed.HomeFeedFragment
import app.startup.AppConfiguration
import feedui.CollectionsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On the personalised home feed, a monitor section's "More from" row, at the feed's end, opens the
 * monitor's articles (TopNewsFeed/GetMonitorArticles) in a screen titled with the monitor.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorFeedTest : StartedAppTest() {
    @Test
    fun aMonitorSectionOpensItsArticles() {
        StartedApp.server.addArticle("m1", "Ferry timetable changes", "Ferries run hourly from Monday.")
        StartedApp.server.addHomeSection("top", 0, "Top stories", "a2")
        StartedApp.server.addHomeSection("monitor_5", 7, "Harbour watch", "a1", "m1")
        PressReaderApp.instance.appConfiguration.autoDownload.feedType = AppConfiguration.FeedType.TOP_NEWS
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().any { it.view != null } }
        val list = StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().single().recyclerView!!
        StartedApp.idle { list.adapter?.itemCount ?: 0 > 1 }
        assertEquals(listOf("More from Harbour watch"), StartedApp.scrolledTexts(list) { it.startsWith("More from") })

        fun more() = StartedApp.views(list).firstOrNull { it is TextView && it.text.toString() == "More from Harbour watch" }
        repeat(10) { if (more() == null) list.scrollBy(0, -list.height / 4) }
        var row: View = more()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<CollectionsFragment>().any { it.view != null } }
        val monitor = StartedApp.fragments(main).filterIsInstance<CollectionsFragment>().single()
        assertEquals("Harbour watch", monitor.mToolbarTitle.text.toString())
        val articles = setOf("Harbour bridge reopens", "Ferry timetable changes")
        StartedApp.idle { StartedApp.texts(monitor.requireView()).count { it.trim() in articles } == 2 }
        assertEquals(articles.toList(), StartedApp.scrolledTexts(monitor.recyclerView!!) { it.trim() in articles }.map { it.trim() })
    }
}
