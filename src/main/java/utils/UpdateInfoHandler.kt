package utils

import app.core.UpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * On resume: a downloaded flexible update asks for a restart, and an immediate update that was
 * interrupted is started again.
 */
class UpdateInfoHandler(private val updateManager: UpdateManager) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.showRestartSnackbar()
        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS &&
            updateManager.lastUpdateType == AppUpdateType.IMMEDIATE
        ) {
            updateManager.startUpdateFlow(info, AppUpdateType.IMMEDIATE)
        }
    }
}
