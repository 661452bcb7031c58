/*
 * Drives Play in-app updates for one activity. On creation it fetches update info, and if the
 * activity is still live and the ask interval has passed, it starts an immediate or flexible flow.
 * It also listens to install state, offering a restart once a download finishes or reporting a
 * failure in a snackbar. Both the install listener and the lifecycle hook are removed when that
 * same activity is destroyed.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.di4.PressReaderApp
import app.startup.UserSettings
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.guardian.editions.R
import logging.Logger

/**
 * Checks for in-app updates and listens to the install state of a started update.
 */
class UpdateManager(private val activity: Activity) : InstallStateUpdatedListener {

    /**
     * Holds the stored time of the last update prompt under the key update_version_last_time_ask.
     */
    private val preferences: UserSettings = PressReaderApp.getInstance().userSettings

    private val updateRequestCode = 500
    val requestCode get() = updateRequestCode
    private val appUpdateManager: AppUpdateManager
    val updateClient get() = appUpdateManager
    
    /**
     * Starts at 0, which equals AppUpdateType.FLEXIBLE, so UpdateStateHandler treats the manager
     * as flexible until startUpdateFlow records a type.
     */
    var lastUpdateType: Int = 0

    /**
     * Minimum gap between prompts: 4 days is 345,600,000 ms, which still fits in an Int.
     */
    private val askIntervalMillis = 1000 * 60 * 60 * 24 * 4 // 4 days

    /**
     * Without a high priority, an update at least this many days stale is started as immediate
     * rather than flexible.
     */
    private val minStalenessDays = 20

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(a: Activity) {
            // Only the activity this manager was built with ends the registrations, and the
            // destruction of any other activity is ignored.
            if (a === activity) {
                appUpdateManager.unregisterListener(this@UpdateManager)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    }

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        // Runs asynchronously, so the activity may have finished by then, and canCheckForUpdates
        // keeps a flow from starting on it.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (canCheckForUpdates()) {
                checkUpdate(appUpdateInfo)
            }
        }
        appUpdateManager.registerListener(this)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onStateUpdate(installState: InstallState) {
        when (installState.installStatus()) {
            InstallStatus.DOWNLOADED -> showRestartSnackbar()
            InstallStatus.FAILED -> {
                // Throws if the activity has no view with id title, because the snackbar needs an
                // anchor view.
                val container = activity.findViewById<View>(R.id.title)!!
                val snack = Snackbar.make(
                    container,
                    container.resources.getText(R.string.update_failed),
                    Snackbar.LENGTH_INDEFINITE
                )
                ((snack.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(-0x1)
                snack.show()
                Logger.e("Update installation failed with result code: " + installState.installErrorCode())
            }
        }
    }

    private fun checkUpdate(appUpdateInfo: AppUpdateInfo) {
        // Proceeds if no prompt time is stored or the last one is over 4 days old. For example, a
        // last ask 5 days ago gives 432,000,000 > 345,600,000 and passes.
        if (preferences.getPrefs().getLong(
                "update_version_last_time_ask",
                0
            ) == 0L || System.currentTimeMillis() -
            preferences.getPrefs().getLong(
                "update_version_last_time_ask",
                0
            ) > askIntervalMillis
        ) {
            if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE) {
                // The time is saved before a flow type is chosen, so even when no type is allowed,
                // the next prompt waits another 4 days.
                preferences.getPrefs().edit()
                    .putLong(
                        "update_version_last_time_ask",
                        System.currentTimeMillis()
                    ).apply()

                // A priority above 3 prefers an immediate flow and falls back to flexible if
                // immediate is not allowed.
                val hasImmediate = appUpdateInfo.updatePriority() > 3
                if (hasImmediate) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(IMMEDIATE))) {
                        startUpdateFlow(appUpdateInfo, IMMEDIATE)
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(FLEXIBLE))) {
                        startUpdateFlow(appUpdateInfo, FLEXIBLE)
                    }
                } else {
                    val stalenessDays = appUpdateInfo.clientVersionStalenessDays()
                    // A null staleness skips to the flexible check. For example, 25 days with
                    // immediate allowed gives immediate, while 10 days gives flexible.
                    if (stalenessDays != null &&
                        stalenessDays >= minStalenessDays &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(IMMEDIATE))
                    ) {
                        startUpdateFlow(appUpdateInfo, IMMEDIATE)
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(FLEXIBLE))) {
                        startUpdateFlow(appUpdateInfo, FLEXIBLE)
                    }
                }
            }
        }
    }

    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, updateType: Int) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, updateType,
            activity, updateRequestCode
        )
        // Recorded after the request so UpdateStateHandler knows which kind of flow to finish or
        // resume.
        lastUpdateType = updateType
    }

    /** The update flow needs a live activity to start from. */
    private fun canCheckForUpdates(): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun showRestartSnackbar() {
        val container = activity.findViewById<View>(R.id.title)!!
        val snack = Snackbar.make(
            container,
            container.resources.getText(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        // Restart calls completeUpdate, which installs the downloaded flexible update.
        snack.setAction(snack.context.getText(R.string.restart), View.OnClickListener { appUpdateManager.completeUpdate() })
        ((snack.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
            .setTextColor(-0x1)
        snack.show()
    }
}
