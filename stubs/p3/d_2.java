// Stands for AndroidX's ColorUtils (androidx.core.graphics.ColorUtils): a = its temporary XYZ array,
// c = compositeColors, e = setAlphaComponent.
package p3;

import androidx.core.graphics.ColorUtils;

public final class d_2 {
    private d_2() {
    }

    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    public static int c(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int e(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
