package display

import android.content.Context
import android.graphics.Point

/** This many dp in pixels at the screen's density, rounded. */
fun Int.dpToPx(): Int = device.DeviceUtils.dpToPx(this)

/** The screen's size in pixels. */
fun Context.getScreenSize(): Point = device.DeviceUtils.getScreenSize(this)

/** Whether the device counts as a tablet (by its smallest screen width). */
fun isTablet(): Boolean = device.DeviceUtils.isTablet()
