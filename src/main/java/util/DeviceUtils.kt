package util

import android.content.Context
import android.graphics.Point

/**
 * The device helper under the name some screens import; every member hands on to
 * device.DeviceUtils.
 */
object DeviceUtils {

    /** Display density of the device (1.0 at 160 dpi). */
    @JvmField
    val density: Float = device.DeviceUtils.density

    @JvmStatic
    fun dpToPx(dp: Int): Int = device.DeviceUtils.dpToPx(dp)

    @JvmStatic
    fun isTablet(): Boolean = device.DeviceUtils.isTablet()

    @JvmStatic
    fun isSmallScreen(): Boolean = device.DeviceUtils.isSmallScreen()

    @JvmStatic
    fun getDisplaySize(context: Context): Point = device.DeviceUtils.getDisplaySize(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = device.DeviceUtils.getStatusBarHeight(context)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = device.DeviceUtils.getNavigationBarHeight(context)
}
