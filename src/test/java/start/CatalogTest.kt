package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After signing in, the Catalog tab opens the publications hub with the service's catalog titles. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest : StartedAppTest() {
    @Test
    fun catalogTabListsTheServiceTitles() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")

        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Daily Courier") }
        val catalog = StartedApp.texts(main.window.decorView)
        assertTrue(catalog.toString(), catalog.containsAll(listOf("Daily Courier", "Weekly Review")))
    }
}
