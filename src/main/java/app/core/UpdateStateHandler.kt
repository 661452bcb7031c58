/*
 * Checks fresh update info against the last flow type the manager started. It shows the restart
 * prompt for a downloaded flexible update, or relaunches an immediate flow that is still in
 * progress.
 */
package app.core

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

class UpdateStateHandler(
    private val manager: UpdateManager
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        when (manager.lastUpdateType) {
            FLEXIBLE -> {
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    manager.showRestartSnackbar()
                }
            }

            IMMEDIATE -> {
                // Relaunches the immediate flow with the fresh info while that update is still in
                // progress.
                if (info.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    manager.startUpdateFlow(info, IMMEDIATE)
                }
            }
        }
    }
}
