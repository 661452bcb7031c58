package start

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the catalog's search mode on, the Catalog tab's hub shows its search field; touching it opens
 * the publications list of the default filter, with each stored title and its latest issue date,
 * once in either layout.
 */
@RunWith(RobolectricTestRunner::class)
class PublicationsListTest : StartedAppTest() {
    @Test
    fun theHubSearchFieldOpensTheListOfTitlesWithTheirLatestIssues() {
        val main = StartedApp.launch()
        val list = StartedApp.openPublicationsList(main)
        StartedApp.idle { StartedApp.texts(list.requireView()).contains("Monday, 14 December 2026") }

        val texts = StartedApp.texts(list.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Courier", "Monday, 14 December 2026", "Weekly Review")))

        // the bar's layout switch lists each title once still
        StartedApp.views(list.requireView()).filterIsInstance<TextView>().first { it.text == "List" }.performClick()
        StartedApp.idle(5)
        val rows = StartedApp.views(list.requireView()).filterIsInstance<RecyclerView>().maxBy { it.adapter?.itemCount ?: 0 }
        assertEquals(2, rows.adapter!!.itemCount)
    }
}
