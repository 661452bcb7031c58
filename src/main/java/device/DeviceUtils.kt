package device

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * Device and screen facts: display density, dp conversion, screen classes (phone, tablet, large
 * tablet), display and system bar sizes, night mode and system animation setting.
 *
 * Until [init] hands it the application context, the values come from the system resources.
 */
object DeviceUtils {

    /** Smallest screen width, in dp, from which the device counts as a tablet. */
    private const val TABLET_MIN_WIDTH_DP = 600

    /** Smallest screen width, in dp, from which a tablet counts as a large (10 inch) one. */
    private const val LARGE_TABLET_MIN_WIDTH_DP = 720

    private var appContext: Context? = null

    /** The device info last handed on by the application after a configuration change. */
    private var deviceInfo: Any? = null

    /** Display density of the device (1.0 at 160 dpi). */
    @JvmField
    val density: Float = Resources.getSystem().displayMetrics.density

    /**
     * Screen size class of the device, as Configuration.SCREENLAYOUT_SIZE_*: 1 small, 2 normal,
     * 3 large, 4 extra large.
     */
    @JvmField
    val sizeClass: Int = Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    /** The screen size class under its other name. */
    @JvmField
    val screenSizeCategory: Int = sizeClass

    /** Keeps the application context, whose resources then give the current configuration. */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** Takes the device info that the application refreshed after a configuration change. */
    @JvmStatic
    fun setDeviceInfo(info: Any?) {
        deviceInfo = info
    }

    private fun resources(): Resources = appContext?.resources ?: Resources.getSystem()

    private fun configuration(): Configuration = resources().configuration

    /** dp to pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    /** dp to pixels, rounded. */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    /** dp to pixels, rounded. */
    @JvmStatic
    fun toPixels(dp: Int): Int = dpToPx(dp)

    /** True when the smallest screen width is at least 600 dp. */
    @get:JvmName("isTabletDevice")
    val isTablet: Boolean
        get() = isTablet()

    @JvmStatic
    fun isTablet(): Boolean = configuration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    /** True on tablets whose smallest screen width is at least 720 dp. */
    @JvmStatic
    fun isLargeTablet(): Boolean = configuration().smallestScreenWidthDp >= LARGE_TABLET_MIN_WIDTH_DP

    /** True when the screen is of the large or extra large size class. */
    @JvmStatic
    fun isLargeScreen(): Boolean = screenLayoutSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** True when the screen is of the small size class. */
    @JvmStatic
    fun isSmallScreen(): Boolean {
        val size = screenLayoutSize()
        return size != Configuration.SCREENLAYOUT_SIZE_UNDEFINED && size <= Configuration.SCREENLAYOUT_SIZE_SMALL
    }

    private fun screenLayoutSize(): Int = configuration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    /** The advanced search panel needs more room than a small screen gives. */
    @JvmStatic
    fun isAdvancedSearchSupported(): Boolean = !isSmallScreen()

    /** True when the current configuration uses the night (dark) theme. */
    @JvmStatic
    fun isNightMode(): Boolean =
        configuration().uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** False when the user turned animations off in the system settings (animator scale 0). */
    @JvmStatic
    fun isAnimationEnabled(): Boolean {
        val context = appContext ?: return true
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    /** Width and height of the area the app draws in, in pixels. */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** Width and height of the whole screen, system bars included, in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val size = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        @Suppress("DEPRECATION")
        val display = windowManager?.defaultDisplay
        if (display != null) {
            @Suppress("DEPRECATION")
            display.getRealSize(size)
        }
        if (size.x <= 0 || size.y <= 0) {
            return getDisplaySize(context)
        }
        return size
    }

    @JvmStatic
    fun screenSize(context: Context): Point = getScreenSize(context)

    @JvmStatic
    fun size(context: Context): Point = getScreenSize(context)

    /** Height of the status bar, in pixels; 0 when the system declares none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimension(context, "status_bar_height")

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Height of the navigation bar for the current orientation, in pixels; 0 without one. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val showId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (showId != 0 && !resources.getBoolean(showId)) {
            return 0
        }
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return systemDimension(context, if (landscape) "navigation_bar_height_landscape" else "navigation_bar_height")
    }

    private fun systemDimension(context: Context, name: String): Int {
        val resources = context.resources
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
