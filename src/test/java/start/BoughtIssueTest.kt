package start

import android.content.DialogInterface
import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import purchases.PurchaseClient

/**
 * When the store completes the purchase of a sold issue (the test's own approval), the checkout
 * orders the issue with the purchase's product and token (get-issues of the Play build, which
 * reports store purchases), so the stand-in orders it; once the issue is downloaded, the purchase
 * completes.
 */
@RunWith(RobolectricTestRunner::class)
class BoughtIssueTest : StartedAppTest() {
    @Test
    fun aBoughtIssueIsOrderedAndItsPurchaseCompletes() {
        PurchaseClient.approvePurchase("d001.20261214")
        val main = StartedApp.launch()
        PressReaderApp.getInstance().getAppConfiguration().billing.googleStore = true
        val products = StartedApp.buyIssue(main)
        StartedApp.idle(300) { StartedApp.server.orderedIssues("reader").isNotEmpty() }
        assertEquals(setOf("d00120261214"), StartedApp.server.orderedIssues("reader"))

        // the purchase completes (is consumed) once the ordered issue is in the library
        StartedApp.idle(300) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(300) { products.viewModel._getIssueResponse.purchaseCompleted }
        assertTrue(products.viewModel._getIssueResponse.purchaseCompleted)
    }
}
