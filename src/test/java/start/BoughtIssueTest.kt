package start

import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchases.PurchaseClient

/**
 * When the store completes the purchase of a sold issue (the test's own approval), the checkout
 * orders the issue with the purchase's product and token (get-issues of the Play build, which
 * reports store purchases), so the stand-in orders it.
 */
@RunWith(RobolectricTestRunner::class)
class BoughtIssueTest : StartedAppTest() {
    @Test
    fun aBoughtIssueIsOrderedWithItsPurchase() {
        PurchaseClient.approvePurchase("d001.20261214")
        val main = StartedApp.launch()
        PressReaderApp.getInstance().getAppConfiguration().billing.googleStore = true
        StartedApp.buyIssue(main)
        StartedApp.idle(300) { StartedApp.server.orderedIssues("reader").isNotEmpty() }

        assertEquals(setOf("d00120261214"), StartedApp.server.orderedIssues("reader"))
    }
}
