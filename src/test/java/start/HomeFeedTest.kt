package start

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.di4.PressReaderApp
import app.homefeed.HomeFeedFragment
import app.startup.AppConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build whose Home is the personalised home feed (feed type TOP_NEWS), Home lists the feed's
 * sections, each headed by its title, with their articles; scrolled to its end, the feed's second
 * page follows the first (the app asks for 20 entries a page).
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest : StartedAppTest() {
    @Test
    fun homeIsTheHomeFeedWithItsSectionsAndNextPage() {
        val more = (1..19).map { "h$it" }
        more.forEach { StartedApp.server.addArticle(it, "Headline $it", "Text $it.") }
        StartedApp.server.addHomeSection("top", 0, "Top stories", "a2", *more.toTypedArray())
        StartedApp.server.addHomeSection("monitor_5", 7, "Harbour watch", "a1")
        PressReaderApp.instance.appConfiguration.autoDownload.feedType = AppConfiguration.FeedType.TOP_NEWS
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().any { it.view != null } }
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Storm warning for the coast") }

        val headlines = more.map { "Headline $it" }
        val keep = setOf("Top stories", "Storm warning for the coast", "Harbour watch", "Harbour bridge reopens") + headlines
        val list = StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().single().recyclerView!!
        val texts = StartedApp.scrolledTexts(list) { it.trim() in keep }.map { it.trim() }
        assertEquals(listOf("Top stories", "Storm warning for the coast") + headlines + listOf("Harbour watch", "Harbour bridge reopens"), texts)

        // back up past the end's loading row, a drag that comes to rest keeps the token of the last
        // entry shown as where the user read to
        list.scrollBy(0, -2 * list.height)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0)) }
        StartedApp.idle { StartedApp.server.homeFeedToken("reader") != null }
        val rows = StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().single().adapter.items
        val layout = list.layoutManager as LinearLayoutManager
        val shown = (layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition()).mapNotNull { rows[it].item?.token }
        assertEquals(shown.last(), StartedApp.server.homeFeedToken("reader"))
    }
}
