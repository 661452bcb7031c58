package start

import android.content.DialogInterface
import android.widget.TextView
import app.details.PublicationDetailsFragment
import app.di4.PressReaderApp
import app.library3.Issue
import com.evsanor.pressreader.android.oem.Main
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
 * Downloads the service lets fail: an issue whose licence it refuses gets no files, and one whose
 * pages break off midway is left failed; neither is listed as downloaded in My library.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFailuresTest : StartedAppTest() {
    @Test
    fun failedDownloadsLeaveNoIssue() {
        StartedApp.server.refuseLicences("d001")
        StartedApp.server.addIssue("m002", "20261210", 8)
        StartedApp.server.breakPages("m002")
        val main = StartedApp.launchSignedIn().get()

        val refused = order(main, "Daily Courier", "Dec 14, 2026", "d001", "20261214")
        StartedApp.idle(200)
        assertFalse(refused.isDownloaded())
        assertNull(refused.getDataDir(false).list())

        val broken = order(main, "Weekly Review", "Dec 10, 2026", "m002", "20261210")
        StartedApp.idle(300) { broken.isFailed }
        assertTrue(broken.isFailed)
        assertFalse(broken.isDownloaded())

        StartedApp.openTab(main, 2)
        StartedApp.idle(200) { StartedApp.texts(main.window.decorView).contains("No downloaded issues yet.") }
        assertTrue(StartedApp.texts(main.window.decorView).contains("No downloaded issues yet."))
    }

    /** Taps the issue of [date] in the details of [name] and proceeds at the download prompt. */
    private fun order(main: Main, name: String, date: String, cid: String, day: String): Issue {
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains(name) }
        StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == name && it.isShown }.performClick()
        var details: PublicationDetailsFragment? = null
        StartedApp.idle {
            details = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PublicationDetailsFragment>().lastOrNull { it.requireArguments().getString("new_order_cid") == cid }
            details?.view?.let { StartedApp.texts(it).contains(date) } == true
        }
        StartedApp.idle(20)
        StartedApp.tapIssue(details!!, date)
        StartedApp.idle(300) { StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(20)
        return PressReaderApp.getInstance().subscriptionManager
            .findByIssueIdAndDate(cid, SimpleDateFormat("yyyyMMdd", Locale.US).parse(day)) as Issue
    }
}
