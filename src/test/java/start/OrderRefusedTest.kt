package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** An issue the service no longer has (withdrawn after the list was shown) isn't ordered: the server's refusal shows. */
@RunWith(RobolectricTestRunner::class)
class OrderRefusedTest : StartedAppTest() {
    @Test
    fun anIssueTheServiceDoesNotHaveShowsTheRefusal() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val details = StartedApp.openDetails(main, "Daily Courier")
        StartedApp.server.removeIssue("d001", "20261213")

        StartedApp.tapIssue(details, "Dec 13, 2026")
        StartedApp.idle(200) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("OK") }

        val dialog = StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), dialog.contains("No issue of d001 on 2026-12-13"))
        assertEquals(emptySet<String>(), StartedApp.server.orderedIssues("reader"))
    }
}
