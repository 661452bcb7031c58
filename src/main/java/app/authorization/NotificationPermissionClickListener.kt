package app.authorization

import android.view.View
import app.permissions.PermissionHelper

class NotificationPermissionClickListener(
    private val fragment: PushNotificationsRequestFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The permission helper has to be injected before the request is made
        fragment.permissionHelper.let {
            // Reading the lateinit permissionHelper throws if onAttach has not run yet, so no
            // request starts then.
            PermissionHelper.requestPermission(
                fragment.requireActivity(),
                android.Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }
}
