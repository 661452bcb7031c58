package start

import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An issue tapped on its title's details is ordered (get-issues on the stand-in), the library
 * takes it from the stand-in's messages, and the download prompt asks before fetching it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderTest : StartedAppTest() {
    @Test
    fun aTappedIssueIsOrderedAndHandedToTheLibrary() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val details = StartedApp.openDetails(main, "Daily Courier")

        StartedApp.tapIssue(details, "Dec 14, 2026")
        StartedApp.idle(300) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }

        assertEquals(setOf("d00120261214"), StartedApp.server.orderedIssues("reader"))
        val item = PressReaderApp.getInstance().subscriptionManager
            .findByIssueIdAndDate("d001", SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261214"))
        assertNotNull(item)
        val prompt = StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(prompt.toString(), prompt.containsAll(listOf("Downloading a large file", "Proceed")))
    }
}
