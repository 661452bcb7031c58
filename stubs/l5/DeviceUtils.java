// Stands for the project's device helper (device.DeviceUtils) under its hidden name: display
// density, dp conversion, display size, tablet check, each handed on to device.DeviceUtils.
package l5;

import android.content.Context;
import android.graphics.Point;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Display density of the device (1.0 at 160 dpi). */
    public static final float density = device.DeviceUtils.density;

    /** dp to pixels, rounded. */
    public static int dpToPx(int dp) {
        return device.DeviceUtils.dpToPx(dp);
    }

    /** dp to pixels, rounded. */
    public static int dp(int dp) {
        return device.DeviceUtils.dp(dp);
    }

    public static boolean isTablet() {
        return device.DeviceUtils.isTablet();
    }

    /** Width and height of the display, in pixels. */
    public static Point getDisplaySize(Context context) {
        return device.DeviceUtils.getDisplaySize(context);
    }
}
