package app.ui

import app.dialog.UserInfoDialogView
import com.evsanor.pressreader.android.view.model.UserInfo

/** Drives the user info dialog: shows the profile in it; [ViewTask] kind 0 closes it through [userInfoView]. */
class UserInfoController(
    @JvmField val userInfoView: UserInfoDialogView,
) {
    fun show(userInfo: UserInfo) {
        userInfoView.showUserInfo(userInfo)
    }
}
