/*
 * Handles a tap on the hotspot floating button: it logs the tap, finds the hosting activity and
 * either asks for location permission or opens the hotspot popup. When the controller's state is 5
 * and fine location permission is not granted, the dialog is shown and the popup is skipped.
 */
package app.dralalia

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import navigation.NavigationController
import app.analytics3.ScreenTimeoutActivity

class HotSpotClickListener(val button: HotSpotFloatingButton): View.OnClickListener {
    override fun onClick(clickedView: View?) {
        val logger = xz.a_2.a
        logger.n("HotSpotFloatingButton")
        logger.a("show popup")

        // The cast requires the button's context to resolve to a ScreenTimeoutActivity.
        val activity = NavigationController.NavigatorHelper.findActivity(button.context) as ScreenTimeoutActivity
        val hasLocationPermission = m3.b_2.a(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hotspotController =
            PressReaderApp.getInstance().hotspotController
        if (hotspotController.currentStatus.state == 5 && !hasLocationPermission) {
            hotspotController.showLocationPermissionDialog(activity, null)
            return
        }

        // Activities that don't implement HotSpotComponent get no popup.
        if (activity is HotSpotComponent) {
            activity.showHotSpotPopup()
        }
    }
}
