/*
 * Static helper that passes a horizontal scale factor unchanged to a RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

public final class RenderNodeScaleUtils {
    public static void setScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}
