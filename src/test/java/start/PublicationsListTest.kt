package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the catalog's search mode on, the Catalog tab's hub shows its search field; touching it opens
 * the publications list of the default filter, with each stored title and its latest issue date.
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
    }
}
