package start

import android.content.DialogInterface
import app.di4.PressReaderApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An ordered issue whose licence the service refuses is not downloaded: no files come in and My
 * library lists no downloaded issue.
 */
@RunWith(RobolectricTestRunner::class)
class LicenceRefusedTest : StartedAppTest() {
    @Test
    fun aRefusedLicenceDownloadsNothing() {
        StartedApp.server.refuseLicences("d001")
        val main = StartedApp.launchSignedIn().get()
        StartedApp.tapIssue(StartedApp.openDetails(main, "Daily Courier"), "Dec 14, 2026")
        StartedApp.idle(300) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(200)

        val issue = PressReaderApp.getInstance().subscriptionManager
            .findByIssueIdAndDate("d001", SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261214"))!!
        assertFalse(issue.isDownloaded())
        assertNull(issue.getDataDir(false).list())
        StartedApp.openTab(main, 2)
        assertTrue(StartedApp.texts(main.window.decorView).contains("No downloaded issues yet."))
    }
}
