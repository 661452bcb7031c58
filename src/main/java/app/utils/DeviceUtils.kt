package app.utils

import android.content.Context
import android.graphics.Point

/**
 * The device helper under the name some screens import; every member hands on to
 * device.DeviceUtils.
 */
object DeviceUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = device.DeviceUtils.dpToPx(dp)

    @JvmStatic
    fun isTablet(): Boolean = device.DeviceUtils.isTablet()

    @JvmStatic
    fun getScreenSize(context: Context): Point = device.DeviceUtils.getScreenSize(context)
}
