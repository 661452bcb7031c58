/*
 * Performs one-time application startup. It logs the version under the app-name tag, enables
 * WebView cookies and schedules CacheCleanupTask through TaskQueue ten seconds later. On API 26
 * and above it creates each missing notification channel, then names a default channel for Google
 * Play services. CacheCleanupTask prunes stale cache files and database data step by step.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import app.di4.PressReaderApp
import app.logging.Logger
import app.platform.SdkVersions
import app.preconditions.Checks
import com.braze.push.h_2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.play_billing.d1_2
import com.guardian.editions.R
import java.util.Calendar

object AppStartup {
    fun initialize(application: PressReaderApp) {
        val version = application.sessionConfig.version
        Logger.setTag(application.appContext.getString(R.string.app_name))
        Logger.info("Started version $version")

        // Any throwable from cookie setup is only logged, so startup carries on.
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // This static call also accepts cookies for file-scheme urls.
            CookieManager.setAcceptFileSchemeCookies(true)
        } catch (th: Throwable) {
            Logger.record(th)
        }

        d1_2.a()
        // Cleanup is enqueued after a 10,000 ms delay rather than run during startup.
        d1_2.a.postDelayed({
            TaskQueue.shared.enqueue(CacheCleanupTask())
        }, 10000L)

        with(application.appContext) {
            // Notification channels exist only from API 26, so the whole block is skipped on older
            // devices.
            if (Build.VERSION.SDK_INT >= 26) {
                getSystemService(Context.NOTIFICATION_SERVICE).let {
                    val notificationManager = it as NotificationManager?

                    notificationManager?.let {
                        // Each channel is created only when its provider finds none, so existing
                        // channels are left as they are on later starts.
                        if (MainChannelProvider.getMainChannel(it) == null) {
                            h_2.a()
                            val mainChannel = MainChannelFactory.createMainChannel(getString(R.string.general))
                            mainChannel.enableLights(true)
                            // The main and breaking-news channels get the app's green light color;
                            // the radio and download channels keep what their factories set.
                            mainChannel.lightColor = getColor(R.color.pressreader_main_green)
                            it.createNotificationChannel(mainChannel)
                        }

                        if (RadioChannelProvider.getRadioChannel(it) == null) {
                            h_2.a()
                            it.createNotificationChannel(RadioChannelFactory.createRadioChannel(getString(R.string.btn_listen)))
                        }

                        if (DownloadChannelProvider.getDownloadChannel(it) == null) {
                            h_2.a()
                            it.createNotificationChannel(DownloadChannelFactory.createDownloadChannel(getString(R.string.btn_downloading)))
                        }

                        if (BreakingNewsChannelProvider.getBreakingNewsChannel(it) == null) {
                            h_2.a()
                            val breakingNewsChannel = BreakingNewsChannelFactory.createBreakingNewsChannel(getString(R.string.breaking_news))
                            breakingNewsChannel.lightColor = getColor(R.color.pressreader_main_green)
                            it.createNotificationChannel(breakingNewsChannel)
                        }
                    }
                }

                //Gms set default notification channel
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                // Before the default is set, Checks.checkNotNull checks that the notification
                // service and the main channel are present.
                if (SdkVersions.isAtLeastOreo()) {
                    val notificationService = getSystemService(Context.NOTIFICATION_SERVICE)
                    Checks.checkNotNull(notificationService)
                    Checks.checkNotNull(MainChannelProvider.getMainChannel(notificationService as NotificationManager))
                }

                // This is the same channel id string AlertHelper.showNotification posts to.
                googleApiAvailability.setDefaultNotificationChannelId(this, "com.evsanor.pressreader.android.channel")
            }
        }
    }

    /**
     * Queue task that prunes the preferred cache dir, the temp and store_thumbnail subdirectories,
     * and the database.
     */
    class CacheCleanupTask : TaskQueue.BaseTask() {
        override fun run() {
            // This step has no try, so an exception here ends run before the later steps.
            StorageUtils.clearOldFiles(StorageUtils.getPreferredCacheDir())
            try {
                with(Calendar.getInstance()) {
                    // The cutoff is now minus seven days, passed as epoch milliseconds. Run at
                    // noon on the 10th, the cutoff is noon on the 3rd.
                    add(Calendar.DATE, -7)
                    CacheCleaner.deleteOlderThan(StorageUtils.getCacheSubdir("temp"), timeInMillis)
                }
            } catch (th: Throwable) {
                Logger.report(th)
            }
            // Each later step sits in its own try, so a failure is reported and the next step
            // still runs.
            try {
                CacheCleaner.cleanDatabase()
            } catch (th2: Throwable) {
                Logger.report(th2)
            }
            try {
                with(Calendar.getInstance()) {
                    add(Calendar.DATE, -7)
                    CacheCleaner.deleteOlderThan(StorageUtils.getCacheSubdir("store_thumbnail"), timeInMillis)
                }
            } catch (th3: Throwable) {
                Logger.report(th3)
            }
        }
    }
}
