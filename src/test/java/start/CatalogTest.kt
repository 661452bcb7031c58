package start

import android.view.View
import android.widget.TextView
import app.details.PublicationDetailsFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After signing in, the Catalog tab opens the publications hub with the service's catalog titles; a title opens its details. */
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

        StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Daily Courier" }.performClick()
        StartedApp.idle { main.findViewById<View>(R.id.publication_details_appbar)?.isShown == true }
        val details = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PublicationDetailsFragment>().single()
        assertTrue(details.requireView().findViewById<View>(R.id.publication_details_appbar).isShown)
        assertEquals("d001", details.requireArguments().getString("new_order_cid"))
    }
}
