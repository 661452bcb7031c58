package app.util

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
    fun dp(dp: Int): Int = device.DeviceUtils.dp(dp)

    @JvmStatic
    fun isTablet(): Boolean = device.DeviceUtils.isTablet()

    @JvmStatic
    fun getDisplaySize(context: Context): Point = device.DeviceUtils.getDisplaySize(context)

    @JvmStatic
    fun getScreenSize(context: Context): Point = device.DeviceUtils.getScreenSize(context)

    @JvmStatic
    fun statusBarHeight(context: Context): Int = device.DeviceUtils.statusBarHeight(context)
}
