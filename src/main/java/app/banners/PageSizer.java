/*
 * Works out banner page size and column count from the screen. The constructor picks a margin by
 * device class, reads the default display's pixel size, builds padding from the issue shadow
 * drawable, then calls computeLayout, which can run again later with other screen sizes.
 * computeLayout reads margin and padding and writes portrait, pageWidth, pageHeight and columns.
 * adjustColumns reads hub and the portrait value set just before it is called.
 */
package app.banners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.guardian.editions.R;

import utils.DeviceUtils;

public final class PageSizer {
    public final boolean hub;
    public final Rect padding;
    public final int margin;

    public int pageWidth, pageHeight;
    public boolean portrait;
    public int columns;

    public PageSizer(Context context, boolean hub) {
        // True on non-tablets, so computeLayout gets 1 there and splits by width; tablets get 0
        // and split by height.
        boolean moreThanOneCol = !DeviceUtils.isTablet();
        this.hub = hub;

        if (DeviceUtils.isTablet()) {
            margin = (int) (DeviceUtils.density * 16.0f);
        } else {
            margin = (int) (DeviceUtils.density * 14.0f);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        portrait = metrics.widthPixels < metrics.heightPixels;

        // Use padding from the issue shadow drawable, at least 8dp on each side
        final Resources res = context.getResources();
        final Drawable shadow = res.getDrawable(R.drawable.issue_shadow);
        final Rect padding = new Rect();
        shadow.getPadding(padding);
        final int minPadding = (int) (DeviceUtils.density * 8.0f);
        padding.left = Math.max(minPadding, padding.left);
        padding.right = Math.max(minPadding, padding.right);
        // Bottom keeps the drawable's own value; only left, right and top are raised to the 8dp
        // minimum.
        padding.top = Math.max(minPadding, padding.top);
        this.padding = padding;

        computeLayout(metrics.widthPixels, metrics.heightPixels, moreThanOneCol ? 1: 0);
    }

    public final void computeLayout(int screenWidth, int screenHeight, int moreThanOneCol) {
        // Must be set before adjustColumns runs, since that method reads this field.
        portrait = screenWidth < screenHeight;
        pageWidth = screenWidth;

        final Rect padding = this.padding;
        if (moreThanOneCol != 0) {
            // Example: width 1080 at density 3 gives margin 42 and padding 24 a side, leaving 948;
            // if dp(190) is 570 that fits 1 column, raised to 2, so pageHeight is 474.
            final float availableWidth = screenWidth - margin * 2 - (padding.left + padding.right);
            columns = Math.max(2, adjustColumns(screenWidth, screenHeight, (int) (availableWidth / DeviceUtils.dp(190))));
            pageHeight = (int) (availableWidth / columns * 1.0f);

        } else {

            final float availableHeight = screenHeight - DeviceUtils.density * 44.0f;
            // From the constructor this branch runs only on tablets, where both 1.36 ternaries
            // yield 1; columns again never drop below 2.
            columns = Math.max(2, adjustColumns(screenWidth, screenHeight, (int) (availableHeight / (DeviceUtils.dp(190) * (DeviceUtils.isTablet() ? 1 : 1.36f)))));

            final float effectiveAvailableHeight = availableHeight + padding.top + padding.bottom;
            final float heightScale = 1f / (DeviceUtils.isTablet() ? 1f : 1.36f);

            pageHeight = (int) (heightScale * (effectiveAvailableHeight / columns - padding.top - padding.bottom));
            Math.max(2, (int) (availableHeight / DeviceUtils.dp(124)));
        }
    }

    public final int adjustColumns(int screenWidth, int screenHeight, int columns) {
        // Adds one column for a hub in landscape on a tablet with density at most 1.5, size class
        // below 4 and aspect ratio under 1.4, e.g. 1024x768 (1.33) gains a column while 1280x800
        // (1.6) does not.
        if (hub && !portrait && DeviceUtils.density <= 1.5f && DeviceUtils.isTablet() &&
                DeviceUtils.sizeClass < 4 &&
                (float) Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight) < 1.4f) {
            return columns + 1;
        }
        return columns;
    }

    @Override
    public final String toString() {
        return "Height=" + (int)(pageHeight*(DeviceUtils.isTablet() ? 1 : 1.36f)) + " Width=" + pageHeight + " Hub=" + hub;
    }
}
