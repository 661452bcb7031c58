package app.device

import app.util.DeviceUtils

/**
 * What the app needs to know about the display it runs on.
 */
object DisplayInfo {
    @JvmStatic
    fun isTablet(): Boolean = DeviceUtils.isTablet()
}
