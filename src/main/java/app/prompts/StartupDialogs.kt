package app.prompts

import android.app.Activity
import app.core.UpdateManager
import app.update.SelfUpdateEvents

/**
 * The prompts shown once the first screen is up: the in-app update check, which asks the user
 * when an update is waiting. They run once per app run; the install states of the update go to
 * [SelfUpdateEvents].
 */
object StartupDialogs {

    private var updateManager: UpdateManager? = null

    /** [onShown] runs when the prompts start, [onSkipped] when they already ran in this app run. */
    @JvmStatic
    fun show(activity: Activity, onShown: Runnable?, onSkipped: Runnable?) {
        if (updateManager != null) {
            onSkipped?.run()
            return
        }
        val manager = UpdateManager(activity)
        manager.updateClient.registerListener { SelfUpdateEvents.post(it) }
        updateManager = manager
        onShown?.run()
    }
}
