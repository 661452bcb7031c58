package start

import android.view.View
import android.widget.TextView
import app.subscription2.ProductsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchases.PurchaseClient

/**
 * An issue that the stand-in sells (get-issues answers result 3 with its price and store product)
 * is not ordered when tapped: the products screen offers the store product that sells it, and
 * tapping that starts the store's purchase flow for it, which the store stand-in refuses, so the
 * issue stays unordered.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest : StartedAppTest() {
    @Test
    fun aSoldIssueOpensItsProductsAndTheStoreRefusesThePurchase() {
        StartedApp.server.sellIssues("d001", "4.99")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.tapIssue(StartedApp.openDetails(main, "Daily Courier"), "Dec 14, 2026")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Buy with Google Play") }

        val products = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ProductsFragment>().single()
        val texts = StartedApp.texts(products.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Select product", "Buy with Google Play", "Daily Courier")))

        var row: View = StartedApp.views(products.requireView()).filterIsInstance<TextView>().first { it.text == "Buy with Google Play" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle(200) { PurchaseClient.launchedProducts.isNotEmpty() }

        assertEquals(listOf("d001.20261214"), PurchaseClient.launchedProducts)
        assertEquals(emptySet<String>(), StartedApp.server.orderedIssues("reader"))
    }
}
