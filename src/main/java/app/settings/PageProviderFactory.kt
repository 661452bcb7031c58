package app.settings

import android.content.Context
import android.graphics.Point
import device.DeviceUtils

/** The module that sizes the page pickers: the screen less the status bar. */
class PageProviderFactory {
    /** The page area of [context]'s screen: for a 1080x1920 screen with a 63 px status bar, 1080x1857. */
    fun pageSize(context: Context): Point {
        val point = DeviceUtils.getScreenSize(context.applicationContext ?: context)
        point.y -= DeviceUtils.getStatusBarHeight(context)
        return point
    }
}
