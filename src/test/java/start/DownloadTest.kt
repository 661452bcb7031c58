package start

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.evsanor.pressreader.android.NewspaperView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.ListView
import android.widget.TextView

/**
 * Proceeding at the download prompt of an ordered issue activates it with the licence url of the
 * stand-in's message and fetches its files into the issue's folder, with its progress in a
 * notification meanwhile; My library then lists it, and a tap there hands it to the page reader,
 * as does a tap on it in the library screen's downloads row.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest : StartedAppTest() {
    @Test
    fun anOrderedIssueIsDownloadedAndListedInMyLibrary() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        // the download's progress shows in a notification while it runs
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        var progressShown = false
        val issue = StartedApp.downloadIssue(main) {
            progressShown = progressShown || notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Downloading issue…" }
        }
        assertTrue(issue.isDownloaded())
        assertTrue(progressShown)
        // the text (for search) may still be coming in once the issue reads as downloaded
        StartedApp.idle { issue.getDataDir(false).list()!!.contains("text") }
        val files = issue.getDataDir(false).list()!!.toList()
        assertTrue(files.toString(), files.containsAll(listOf("text", "content.zip", "cover")))

        StartedApp.openTab(main, 2)
        StartedApp.idle(200) { StartedApp.texts(main.window.decorView).contains("Daily Courier — Dec 14, 2026") }
        val row = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Daily Courier — Dec 14, 2026" }
        (row.parent as ListView).performItemClick(row, 0, 0)
        StartedApp.idle(200) { shadowOf(main).peekNextStartedActivity() != null }
        // the downloaded issue is handed to the page reader
        val reader = shadowOf(main).nextStartedActivity
        assertEquals(NewspaperView::class.java.name, reader.component?.className)
        assertEquals("d00120261214", reader.getStringExtra("issue_id"))

        // the library screen's downloads row shows it too
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
        StartedApp.idle { StartedApp.views(main.window.decorView).any { it is ThumbnailView } }
        val thumbnail = StartedApp.views(main.window.decorView).filterIsInstance<ThumbnailView>().single()
        assertEquals(listOf("Daily Courier", "Monday, 14 December 2026"), StartedApp.texts(thumbnail))
        // its cover comes from the service's thumbnail address, as the catalog's do, in the
        // expunge version its activation named
        val cover = (thumbnail.model!!.buildPreviewUrl() as GlideUrl).toStringUrl()
        assertTrue(cover, cover.contains("/thumbnails/getimage.aspx?cid=d001&v=0&ver=1&date=20261214&page=1"))
        thumbnail.performClick()
        StartedApp.idle(200) { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("d00120261214", shadowOf(main).nextStartedActivity.getStringExtra("issue_id"))
    }
}
