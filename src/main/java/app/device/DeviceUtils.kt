package app.device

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

    /** Screen size class, as Configuration.SCREENLAYOUT_SIZE_* (4 is extra large). */
    @JvmField
    val screenSizeCategory: Int = device.DeviceUtils.screenSizeCategory

    @JvmStatic
    fun dpToPx(dp: Int): Int = device.DeviceUtils.dpToPx(dp)

    @JvmStatic
    fun isTablet(): Boolean = device.DeviceUtils.isTablet()

    @JvmStatic
    fun isLargeScreen(): Boolean = device.DeviceUtils.isLargeScreen()

    @JvmStatic
    fun getDisplaySize(context: Context): Point = device.DeviceUtils.getDisplaySize(context)

    @JvmStatic
    fun getScreenSize(context: Context): Point = device.DeviceUtils.getScreenSize(context)
}
