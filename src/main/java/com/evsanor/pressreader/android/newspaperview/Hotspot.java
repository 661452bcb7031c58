package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A touchable, drawable area on a newspaper page (a highlight or an article bubble), kept in page
 * coordinates.
 */
public interface Hotspot {

    /** The area in page coordinates. */
    RectF getRect();

    /**
     * Draws the hotspot with page coordinates mapped by scale and shifted by left/top, and returns
     * the touch area it covers on the canvas, or null when it gives none.
     */
    RectF draw(Canvas canvas, float left, float top, float scale, float touchScale, boolean selected, float alpha);

    /** True when the area scaled by scale meets rect. */
    boolean isVisibleIn(RectF rect, float scale);

    /** What a tap on the hotspot opens. */
    Object getTarget();
}
