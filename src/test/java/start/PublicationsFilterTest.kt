package start

import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build that shows the catalog's filters (`hub.showFilters`), the publications list's bar
 * offers the sort menu, whose Title lists the titles by title, and the languages (and countries
 * and categories) of the titles listed: a picked language opens the list of its titles.
 */
@RunWith(RobolectricTestRunner::class)
class PublicationsFilterTest : StartedAppTest() {
    @Test
    fun aLanguageNarrowsTheListAndASortReordersIt() {
        StartedApp.server.addTitle("t003", "Atlas Times", "Newspaper", "gb", "20261201")
        StartedApp.server.describeTitle("d001", "en", "News")
        StartedApp.server.describeTitle("m002", "fr", "Culture")
        StartedApp.server.describeTitle("t003", "en", "News")
        val main = StartedApp.launch()
        PressReaderApp.instance.appConfiguration.hub.showFilters = true
        val all = StartedApp.openPublicationsList(main)
        assertEquals(listOf("Daily Courier", "Weekly Review", "Atlas Times"), titles(all.requireView()))

        // the sort menu's Title opens the list sorted by title
        tap(all.requireView(), "Sort")
        tap(all.requireView().findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar).popup!!.listView!!, "Title")
        val sorted = StartedApp.shownList(main) { it !== all.view && titles(it).size == 3 }
        assertEquals(listOf("Atlas Times", "Daily Courier", "Weekly Review"), titles(sorted.requireView()))

        // Languages lists the titles' languages in the filter panel; French opens the list of its titles
        tap(sorted.requireView(), "Languages")
        StartedApp.idle { StartedApp.texts(sorted.requireView()).contains("French") }
        tap(sorted.requireView(), "French")
        val french = StartedApp.shownList(main) { it !== sorted.view && titles(it).isNotEmpty() }
        assertEquals("French", french.requireView().findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar).toolbarTitle.text)
        assertEquals(listOf("Weekly Review"), titles(french.requireView()))
    }

    private val names = setOf("Daily Courier", "Weekly Review", "Atlas Times")

    /** The titles the list's rows show, row by row (rows on their way out of the list aside). */
    private fun titles(view: View): List<String> {
        val rows = view.findViewById<PublicationsListView>(R.id.publications_list_view).itemsRecycler
        return (0 until rows.adapter!!.itemCount).flatMap { position ->
            rows.findViewHolderForAdapterPosition(position)?.itemView?.let { StartedApp.texts(it) }.orEmpty()
        }.filter { it in names }
    }

    private fun tap(view: View, text: String) {
        var target: View = StartedApp.views(view).first { it is TextView && it.isShown && it.text == text }
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        StartedApp.idle(10)
    }
}
