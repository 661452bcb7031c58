package start

import androidx.appcompat.widget.SwitchCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.push.GcmListener
import com.google.firebase.messaging.RemoteMessage
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Auto-delivery (job 45): the order screen's switch subscribes the title (create-order2 on the
 * stand-in), which turns on the background sync; a push that tells of new content schedules it
 * (`IxnoTorScheduler`), and its WorkManager worker (`DQSyncWorker`, run by WorkManager's test
 * driver) fetches nothing while the title has no new issue, then orders and downloads the new
 * one, which My library lists. Switched off, the delivery ends (delete-order) and so does the sync.
 */
@RunWith(RobolectricTestRunner::class)
class AutoDeliveryTest : StartedAppTest() {
    @Test
    fun aSubscribedTitlesNewIssueIsFetchedByTheSyncUntilUnsubscribed() {
        val app = RuntimeEnvironment.getApplication()
        // the host's part: WorkManager is set up as the app starts
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val order = StartedApp.openOrderScreen(main, "Daily Courier")
        val switch = order.requireView().findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        val prefs = PressReaderApp.getInstance().userSettings.preferences

        switch.performClick()
        StartedApp.idle(300) { prefs.getBoolean("auto_delivery", false) }
        assertEquals(listOf("d001"), StartedApp.server.deliveredTitles("reader"))
        assertTrue(switch.isChecked)

        // the push that tells of new content schedules the sync
        val push = Robolectric.buildService(GcmListener::class.java).create().get()
        push.onMessageReceived(RemoteMessage("sender", mapOf("content-available" to "1")))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_work").get().single()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!

        // no new issue yet: the sync fetches nothing
        driver.setPeriodDelayMet(work.id)
        StartedApp.idle(40)
        assertEquals(emptySet<String>(), StartedApp.server.orderedIssues("reader"))

        // a new issue comes out: the next run orders and downloads it
        StartedApp.server.addIssue("d001", "20261215", 8)
        driver.setPeriodDelayMet(work.id)
        val issues = PressReaderApp.getInstance().subscriptionManager
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261215")
        StartedApp.idle(300) { (issues.findByIssueIdAndDate("d001", day) as? app.library3.Issue)?.isDownloaded() == true }
        assertEquals(setOf("d00120261215"), StartedApp.server.orderedIssues("reader"))

        // switched off, the delivery ends on the stand-in and the next push cancels the sync
        switch.performClick()
        StartedApp.idle(300) { !prefs.getBoolean("auto_delivery", true) }
        assertEquals(emptyList<String>(), StartedApp.server.deliveredTitles("reader"))
        push.onMessageReceived(RemoteMessage("sender", mapOf("content-available" to "1")))
        StartedApp.idle(20)
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)

        StartedApp.openTab(main, 2)
        StartedApp.idle(200) { StartedApp.texts(main.window.decorView).contains("Daily Courier — Dec 15, 2026") }
        assertTrue(StartedApp.texts(main.window.decorView).toString(), StartedApp.texts(main.window.decorView).contains("Daily Courier — Dec 15, 2026"))
    }
}
