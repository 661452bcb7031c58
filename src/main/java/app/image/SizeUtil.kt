package app.image

import device.DeviceUtils

/**
 * Image widths asked from the server are rounded up to a whole number of [STEP] pixels, so views
 * of nearly the same size ask for, and cache, the same image.
 */
object SizeUtil {
    private const val STEP = 40

    @JvmStatic
    fun dpToPx(dp: Int): Int = DeviceUtils.dpToPx(dp)

    @JvmStatic
    fun normalizeWidth(width: Int): Int =
        if (width <= 0) width else ((width + STEP - 1) / STEP) * STEP

    @JvmStatic
    fun adjustWidth(width: Int): Int = normalizeWidth(width)

    @JvmStatic
    fun fromWidth(width: Int): Int = normalizeWidth(width)

    @JvmStatic
    fun fit(width: Int): Int = normalizeWidth(width)

    @JvmStatic
    fun fitSize(size: Int): Int = normalizeWidth(size)

    @JvmStatic
    fun scale(width: Int): Int = normalizeWidth(width)
}
