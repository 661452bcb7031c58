package start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.di4.PressReaderApp
import app.library3.Issue
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Proceeding at the download prompt of an ordered issue activates it with the licence url of the
 * stand-in's message and fetches its files into the issue's folder; My library then lists it.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest : StartedAppTest() {
    @Test
    fun anOrderedIssueIsDownloadedAndListedInMyLibrary() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.tapIssue(StartedApp.openDetails(main, "Daily Courier"), "Dec 14, 2026")
        StartedApp.idle(300) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val issue = PressReaderApp.getInstance().subscriptionManager
            .findByIssueIdAndDate("d001", SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261214")) as Issue
        StartedApp.idle(300) { issue.isDownloaded() }
        assertTrue(issue.isDownloaded())
        val files = issue.getDataDir(false).list()!!.toList()
        assertTrue(files.toString(), files.containsAll(listOf("text", "content.zip", "cover")))

        StartedApp.openTab(main, 2)
        assertTrue(StartedApp.texts(main.window.decorView).contains("Daily Courier — Dec 14, 2026"))
    }
}
