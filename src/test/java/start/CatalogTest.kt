package start

import android.view.View
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After signing in, the Catalog tab opens the publications hub with the service's catalog titles,
 * which the latest issues' update leaves as they are; a title opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogTest : StartedAppTest() {
    @Test
    fun catalogTabListsTheServiceTitlesAndATitleOpensItsDetails() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")

        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Daily Courier") }
        val catalog = StartedApp.texts(main.window.decorView)
        assertTrue(catalog.toString(), catalog.containsAll(listOf("Daily Courier", "Weekly Review")))
        // the latest issues, stored as the catalog's loader stores them, keep the listed titles' names
        val loader = app.catalog3.ManagerRegistry.managers.valueAt(0)
        loader.updateIssueDates(app.api.LatestIssuesCallable(loader.service, emptyList()).call())
        StartedApp.idle(20)
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("Daily Courier", "Weekly Review")))

        val details = StartedApp.openDetails(main, "Daily Courier")
        assertTrue(details.requireView().findViewById<View>(R.id.publication_details_appbar).isShown)
        assertEquals("d001", details.requireArguments().getString("new_order_cid"))
    }
}
