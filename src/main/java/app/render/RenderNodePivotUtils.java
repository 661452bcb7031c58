/*
 * Static helper that passes a vertical pivot straight to a RenderNode, with no checks or clamping.
 */
package app.render;

import android.graphics.RenderNode;

public final class RenderNodePivotUtils {
    // Intentionally empty.
    public static void noop() {
    }

    public static void setPivotY(RenderNode node, float pivotY) {
        node.setPivotY(pivotY);
    }
}
