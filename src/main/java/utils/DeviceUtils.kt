package utils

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
    val sizeClass: Int = device.DeviceUtils.sizeClass

    @JvmStatic
    fun dpToPx(dp: Int): Int = device.DeviceUtils.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = device.DeviceUtils.dp(dp)

    @JvmStatic
    fun toPixels(dp: Int): Int = device.DeviceUtils.toPixels(dp)

    @JvmStatic
    fun isTablet(): Boolean = device.DeviceUtils.isTablet()
}
