package start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.graphics.RectF
import android.view.View
import android.widget.TextView
import app.reader.toolbar.SearchResultsFragment
import com.evsanor.pressreader.android.newspaperview.PageHighlight
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Search in a downloaded issue, offline: the reader's search field lists the issue's articles that
 * hold the word (the local search over the issue's text), and a result opens its page with the
 * word highlighted where the issue's word index places it. A word in no article finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
class IssueSearchTest : StartedAppTest() {
    @Test
    fun aWordFoundInTheIssueOpensItsPageHighlighted() {
        StartedApp.server.addIssueArticle("d001", "20261214", 1, "p1", "Storm warning", "Forecasters expect strong winds tonight.")
        StartedApp.server.addIssueArticle("d001", "20261214", 12, "p2", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        StartedApp.idle(20)
        // the network goes away, as the system tells it
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        StartedApp.idle(10)

        fun search(query: String): List<String> {
            reader.toolbar!!.searchView.setQuery(query, true)
            StartedApp.idle { reader.routerFragment!!.topBaseFragment is SearchResultsFragment && reader.routerFragment!!.topBaseFragment!!.view != null }
            StartedApp.idle(40)
            return StartedApp.texts(reader.routerFragment!!.topBaseFragment!!.requireView()).filter { it.isNotEmpty() }
        }
        assertTrue(search("bridge").contains("Harbour bridge reopens"))
        var row: View = StartedApp.views(reader.routerFragment!!.topBaseFragment!!.requireView()).filterIsInstance<TextView>().first { it.text == "Harbour bridge reopens" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle { reader.routerFragment!!.backStackCount == 0 && reader.renderView!!.currentPage.pageIndex == 12 }
        val page = (reader.renderView as SinglePageNewspaperView).currentBox.view
        StartedApp.idle { page.hotspots.orEmpty().any { it is PageHighlight && it.style == 2 } }
        // "bridge" in the title and in the text, where the word index sets them on the article's first line
        assertEquals(listOf(RectF(8f, 0f, 14f, 5f), RectF(27f, 0f, 33f, 5f)),
            page.hotspots!!.filter { it is PageHighlight && it.style == 2 }.map { it.rect })

        // a word in no article: the results hold the no-results row alone
        search("volcano")
        val results = reader.routerFragment!!.topBaseFragment as SearchResultsFragment
        assertEquals(listOf(app.items.NoResultsItem::class.java), results.adapter.data.map { it.item!!.javaClass })
    }
}
