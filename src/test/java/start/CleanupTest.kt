package start

import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * "Remove old issues" set to keep one back issue: when a second issue of a title comes into the
 * library, the library keeps only the one it received last.
 */
@RunWith(RobolectricTestRunner::class)
class CleanupTest : StartedAppTest() {
    @Test
    fun keepingOneBackIssueRemovesTheOlderOneOfATitle() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.openTab(main, 3)
        StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it).contains("Remove old issues") }.performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(choices.getChildAt(1), 1, 0)
        StartedApp.idle(10)
        assertEquals(true, StartedApp.texts(main.window.decorView).contains("Keep 1 back issues"))

        val library = PressReaderApp.getInstance().subscriptionManager
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        val details = StartedApp.openDetails(main, "Daily Courier")
        StartedApp.tapIssue(details, "Dec 14, 2026")
        StartedApp.idle(300) { library.findByIssueIdAndDate("d001", day.parse("20261214")) != null }
        StartedApp.tapIssue(details, "Dec 13, 2026")
        StartedApp.idle(300) { library.findByIssueIdAndDate("d001", day.parse("20261214"))?.isDeleted != false }

        assertEquals(setOf("d00120261214", "d00120261213"), StartedApp.server.orderedIssues("reader"))
        assertEquals(false, library.findByIssueIdAndDate("d001", day.parse("20261213"))!!.isDeleted)
        assertNotEquals(false, library.findByIssueIdAndDate("d001", day.parse("20261214"))?.isDeleted)
    }
}
