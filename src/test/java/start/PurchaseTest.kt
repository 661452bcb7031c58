package start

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
        val products = StartedApp.buyIssue(StartedApp.launch())
        StartedApp.idle(200) { PurchaseClient.launchedProducts.isNotEmpty() }

        val texts = StartedApp.texts(products.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Select product", "Buy with Google Play", "Daily Courier")))
        assertEquals(listOf("d001.20261214"), PurchaseClient.launchedProducts)
        assertEquals(emptySet<String>(), StartedApp.server.orderedIssues("reader"))
    }
}
