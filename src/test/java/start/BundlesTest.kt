package start

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * In a build that enables bundles, the account settings list the bundles the user holds
 * (get-user-bundles-titles, read against the subscription's plan); Cancel asks first, and Yes
 * cancels the bundle (cancel-bundle) and lists what is left. One the user no longer holds (cancelled
 * from another device meanwhile) is refused with the service's error.
 */
@RunWith(RobolectricTestRunner::class)
class BundlesTest : StartedAppTest() {
    @Test
    fun aBundleIsListedAndCancelled() {
        StartedApp.server.addBundle("reader", 7, "News Plus", "2027-01-14", "d001", "m002")
        val weekend = StartedApp.server.addBundle("reader", 8, "Weekend Pass", "2027-01-02", "m002")
        val main = StartedApp.launchSignedIn().get()
        PressReaderApp.instance.appConfiguration.apiFeatures.bundlesEnabled = true
        StartedApp.openAccount(main)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Weekend Pass") }
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("News Plus", "Monthly · 14 January 2027, 12:00 · Unlimited back issue archive")))

        fun cancel(name: String) {
            var row = StartedApp.views(main.window.decorView).first { it is TextView && it.text == name }
            while (row.findViewById<View>(R.id.account_bundle_cancel) == null) row = row.parent as View
            row.findViewById<View>(R.id.account_bundle_cancel).performClick()
            val confirm = StartedApp.latestDialog()
            assertTrue(StartedApp.texts(confirm.window!!.decorView).contains("Cancel this subscription?"))
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // the weekend pass was cancelled on another device meanwhile: the service refuses it
        StartedApp.server.cancelBundle("reader", weekend)
        cancel("Weekend Pass")
        StartedApp.idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The account holds no such bundle", ShadowToast.getTextOfLatestToast())

        cancel("News Plus")
        StartedApp.idle { !StartedApp.texts(main.window.decorView).contains("News Plus") }
        assertEquals(emptyList<String>(), StartedApp.server.bundles("reader"))
        assertFalse(StartedApp.texts(main.window.decorView).contains("News Plus"))
    }
}
