/*
 * Paints one expunge onto a canvas in screen space, mapping each layout rectangle by zoom and then
 * by the offsets tx and ty. Rectangles that do not touch the canvas are skipped. A Solid border is
 * painted as the full rectangle, with the fill drawn over an inset one. A non-empty label is
 * wrapped and centered inside the filled area.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.article.LayoutRect;

import app.di4.PressReaderApp;

import device.DeviceUtils;

public final class ExpungeRenderer {

    public static void draw(Expunge expunge, Canvas canvas, float tx, float ty, float zoom) {
        Paint fill = new Paint();
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(expunge.fillColor);

        Paint border = new Paint();
        border.setStyle(Paint.Style.FILL);
        border.setColor(expunge.borderColor);

        TextPaint labelPaint = new TextPaint();
        labelPaint.setColor(expunge.fontColor);
        // fontSize times zoom is divided by the device density and then converted as sp, so the
        // label text scales with the page zoom.
        labelPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                expunge.fontSize * zoom / DeviceUtils.density,
                PressReaderApp.getInstance().context.getResources().getDisplayMetrics()));
        labelPaint.setAntiAlias(true);

        for (LayoutRect rect : expunge.rects) {
            // Canvas bounds; only rectangles that intersect them are painted.
            RectF o = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            RectF r = new RectF(rect.left * zoom + tx,
                    rect.top * zoom + ty,
                    (rect.left + rect.width) * zoom + tx,
                    (rect.top + rect.height) * zoom + ty);
            if (RectF.intersects(r, o)) {
                if (expunge.borderStyle == Expunge.BorderStyle.Solid) {
                    canvas.drawRect(r, border);
                    // The inset is applied in layout units, before zoom. Example: with left 10,
                    // width 100, Medium (offset 2), zoom 2 and tx 5, the border spans 25 to 225
                    // and the inner fill spans 29 to 221.
                    int offset = expunge.borderThickness.ordinal() + 1;
                    r.set(
                            (rect.left + offset) * zoom + tx,
                            (rect.top + offset) * zoom + ty,
                            (rect.left + rect.width - offset) * zoom + tx,
                            (rect.top + rect.height - offset) * zoom + ty);
                }

                canvas.drawRect(r, fill);

                if (!TextUtils.isEmpty(expunge.label)) {
                    // The label wraps to the width of the filled area and is centered
                    // horizontally. It is drawn from the area's top-left corner and is not clipped
                    // to the area's height.
                    StaticLayout staticLayout = new StaticLayout(
                            expunge.label,
                            labelPaint,
                            (int) r.width(),
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f,
                            0.0f,
                            false);

                    // save and restore limit the translation to this label, so later rectangles
                    // keep the original origin.
                    canvas.save();
                    canvas.translate(r.left, r.top);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

}
