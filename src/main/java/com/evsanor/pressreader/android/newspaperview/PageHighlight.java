/*
 * Represents one rectangle on a page, drawn as a link underline, a search shadow, an ad or a
 * highlight depending on its style. draw maps the page-space rect to screen space with a scale and
 * an offset. drawHighlight then pads, clamps and paints it with paints and drawables that the
 * static block creates once and that every instance shares. Equality and hashing use only the
 * rect, so two highlights over the same area are equal whatever their style or target.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import app.article.Adget;
import com.guardian.editions.R;
import app.di4.PressReaderApp;
import util.DeviceUtils;

public final class PageHighlight implements Hotspot {
    public static final Paint linkPaint = new Paint();
    public static final Paint accentPaint = new Paint();

    /**
     * These insets are read from the drawables in the static block, and the screen rect is grown
     * by them before drawing.
     */
    public static final Rect highlightPadding = new Rect();
    public static final Rect shadowPadding = new Rect();
    public static final GradientDrawable highlightDrawable;
    public static final NinePatchDrawable shadowDrawable;
    public static final Paint borderPaint;

    /**
     * Holds the rectangle in page units, which is scaled at draw time; the no-argument constructor
     * leaves it null.
     */
    public RectF rect;
    public final int style;
    /**
     * For style 3 the target must be an Adget, and the Adget does the drawing.
     */
    public Object target;

    static {
        int highlightColor = PressReaderApp.getInstance().context.getResources().getColor(R.color.pressreader_main_green);
        linkPaint.setColor(PressReaderApp.getInstance().context.getResources().getColor(R.color.highlight_link));
        accentPaint.setColor(highlightColor);
        accentPaint.setStrokeWidth(DeviceUtils.dpToPx(2));
        highlightDrawable = (GradientDrawable) PressReaderApp.getInstance().context.getResources().getDrawable(R.drawable.highlight_drawable);
        highlightDrawable.setColor(0x17ffffff & highlightColor);
        highlightDrawable.getPadding(highlightPadding);
        shadowDrawable = (NinePatchDrawable) PressReaderApp.getInstance().context.getResources().getDrawable(R.drawable.shadow_search);
        shadowDrawable.getPadding(shadowPadding);
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    public PageHighlight(RectF rect, int style, Object target) {
        this.rect = rect;
        this.style = style;
        this.target = target;
    }

    /**
     * Makes a search-shadow highlight with no rect and no target, so rect must be set before it is
     * drawn, hashed or compared.
     */
    public PageHighlight() {
        style = 2;
    }

    @Override
    public final RectF getRect() {
        return rect;
    }

    @Override
    public final RectF draw(Canvas canvas, float left, float top, float scale, float arrow, boolean enableDebugMode, float alpha) {
        // Example: rect.left 10 at scale 2 with a left offset of 5 gives 25 on screen. The
        // returned rectangle is this same object after drawHighlight has padded and clamped it in
        // place.
        RectF rectF = new RectF(rect.left * scale + left, rect.top * scale + top, rect.right * scale + left, rect.bottom * scale + top);
        drawHighlight(scale, alpha, canvas, rectF);

        if (enableDebugMode) {
            canvas.drawRect(rectF, borderPaint);
        }
        return rectF;
    }

    @Override
    public final boolean isVisibleIn(RectF rectF, float zoomFactor) {
        // RectF.intersect trims scaledRect in place, which does no harm because it is a fresh
        // copy, and only the boolean result is used. Unlike draw, no offset is applied.
        RectF scaledRect = new RectF(rect.left * zoomFactor, rect.top * zoomFactor, rect.right * zoomFactor, rect.bottom * zoomFactor);
        return scaledRect.intersect(rectF);
    }

    @Override
    public final Object getTarget() {
        return target;
    }

    // style 1: link underline, 2: search shadow, 3: ad, otherwise highlight
    public final void drawHighlight(float scale, float alpha, Canvas canvas, RectF rectF) {
        if (style == 1) {
            // Clamping to the canvas plus 3 scaled units keeps the line's endpoints close to the
            // visible area, and a rect left empty by the clamping is skipped.
            float width = 3 * scale;
            if (rectF.left < -width) {
                rectF.left = -width;
            }
            if (rectF.top < -width) {
                rectF.top = -width;
            }
            if (rectF.right > canvas.getWidth() + width) {
                rectF.right = canvas.getWidth() + width;
            }
            if (rectF.bottom > canvas.getHeight() + width) {
                rectF.bottom = canvas.getHeight() + width;
            }
            if (rectF.width() <= 0 || rectF.height() <= 0) {
                return;
            }

            linkPaint.setStrokeWidth(1 * scale);
            canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, linkPaint);
        } else if (style == 3) {
            Adget pageAdget = (Adget) target;
            // Ads are grown by the shadow padding, not the highlight padding, before the Adget
            // draws itself into the grown rect.
            rectF.left -= shadowPadding.left;
            rectF.right += shadowPadding.right;
            rectF.top -= shadowPadding.top;
            rectF.bottom += shadowPadding.bottom;

            if (rectF.width() <= 0 || rectF.height() <= 0) {
                return;
            }

            pageAdget.draw(scale, canvas, rectF);
        } else {
            Drawable drawable;
            Rect padding;
            if (style == 2) {
                drawable = shadowDrawable;
                padding = shadowPadding;
            } else {
                drawable = highlightDrawable;
                padding = highlightPadding;
            }

            rectF.left -= padding.left;
            rectF.right += padding.right;
            rectF.top -= padding.top;
            rectF.bottom += padding.bottom;

            // Clamping to the canvas plus padding keeps the drawable's bounds from running far off
            // screen. The bounds below are then truncated to ints.
            if (rectF.left < -padding.left) {
                rectF.left = -padding.left;
            }
            if (rectF.top < -padding.top) {
                rectF.top = -padding.top;
            }
            if (rectF.right > canvas.getWidth() + padding.right) {
                rectF.right = canvas.getWidth() + padding.right;
            }
            if (rectF.bottom > canvas.getHeight() + padding.bottom) {
                rectF.bottom = canvas.getHeight() + padding.bottom;
            }

            if (rectF.width() <= 0 || rectF.height() <= 0) {
                return;
            }

            drawable.setAlpha((int) (alpha * 255));
            drawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            drawable.draw(canvas);

            // fraction grows from 0 to 1 as alpha goes from 0 to 0.5, and shapeAlpha stays at 255
            // until alpha 0.5, then fades to 0 at alpha 1. Example: alpha 0.25 draws each edge
            // halfway at full opacity, and alpha 0.75 draws full edges at 127.
            float fraction = Math.min(alpha, 0.5f) * 2f;
            int shapeAlpha = alpha > 0.5 ? (int) (255 - ((2f * alpha - 1f) * 255)) : 255;
            // No accent border is drawn at full alpha. Each line starts at a corner and grows
            // along its edge, so together the four lines trace the rectangle.
            if (alpha < 1f) {
                accentPaint.setAlpha(shapeAlpha);
                canvas.drawLine(rectF.left, rectF.bottom, rectF.left, rectF.bottom - (rectF.bottom - rectF.top) * fraction, accentPaint); // Left
                canvas.drawLine(rectF.right, rectF.bottom, rectF.right - (rectF.right - rectF.left) * fraction, rectF.bottom, accentPaint); // Bottom
                canvas.drawLine(rectF.right, rectF.top, rectF.right, (rectF.bottom - rectF.top) * fraction + rectF.top, accentPaint); // Right
                canvas.drawLine(rectF.left, rectF.top, (rectF.right - rectF.left) * fraction + rectF.left, rectF.top, accentPaint); // Top
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Only the rects are compared, and any object that is not a PageHighlight falls back to
        // identity.
        if (o instanceof PageHighlight) {
            return (((PageHighlight) o).rect.equals(rect));
        }

        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return rect.hashCode();
    }
}
