/*
 * Draws a comment-count speech bubble for an article and reports its area for hit-testing. The
 * bubble is painted once into an off-screen bitmap, which is reused on later draw calls until the
 * stored radius or the count no longer matches. The cached count is kept in cachedWeight. Each
 * draw then copies that bitmap onto the page canvas next to the article's bounds.
 */
package com.evsanor.pressreader.android.newspaperview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

import app.article.Article
import app.reader.views.CommentBubble

import com.guardian.editions.R

import app.di4.PressReaderApp
import logging.Logger
import util.DeviceUtils as DisplayUtils

class ArticleBubbleRenderer(article: Article?) : CommentBubble(article), Hotspot {

    /** The count the cached bitmap was drawn for. */
    private var cachedWeight = 0

    override fun getRect(): RectF {
        return bounds
    }

    /**
     * Scales the stored bounds by ratio into a new rectangle before intersecting, so the stored
     * bounds are never modified.
     */
    override fun isVisibleIn(rect: RectF, ratio: Float): Boolean {
        return RectF(bounds.left * ratio, bounds.top * ratio, bounds.right * ratio, bounds.bottom * ratio).intersect(rect)
    }

    override fun draw(canvas: Canvas, aleft: Float, atop: Float, radius: Float, ratio: Float, forHelpArrow: Boolean, bubbleRatio: Float): RectF? {
        // A zero count draws nothing, and the cached bitmap is left as it is.
        if (weight == 0) {
            return null
        }
        // Rebuild the cached bubble bitmap when the scale or the count changed.
        if (this.radius != radius || cachedWeight != weight || bitmap == null) {
            val scale = radius / ratio
            val rr = 4 * scale * DisplayUtils.density
            // Gives rr divided by the square root of 2; for example, rr = 8 gives a corner radius
            // of about 5.66.
            val cornerRadius = Math.sqrt((rr * rr / 2f).toDouble()).toFloat()
            // The dimension is cut to an integer before it is scaled, so fractional pixels of the
            // resource are dropped.
            val size = PressReaderApp.getInstance().getContext().resources.getDimension(R.dimen.bubble_text_size).toInt() * scale
            val text = weight.toString()
            val textPaint = CommentBubble.textPaint
            textPaint.textSize = size
            val textBounds = Rect()
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            // Widens narrow text, such as a single digit, to a square, so the bubble is never
            // narrower than it is tall.
            if (textBounds.width() < textBounds.height()) {
                textBounds.right = textBounds.left + textBounds.height()
            }

            // Adds rr of padding on every side plus one more rr at the bottom for the tail. For
            // example, text of 10×12 with rr = 8 gives 26×36.
            val bounds = RectF(0f, 0f, textBounds.width() + rr * 2, textBounds.height() + rr * 2 + rr)

            // Frees the old bitmap's pixels before a new one is allocated.
            bitmap?.let {
                it.recycle()
                bitmap = null
            }
            try {
                val bmpWidth = Math.ceil(bounds.width().toDouble()).toInt()
                val bmpHeight = Math.ceil(bounds.height().toDouble()).toInt()
                // A rounded size below 1 would make createBitmap fail, so nothing is drawn. The
                // bitmap stays null, which makes the next call try again.
                if (bmpWidth < 1 || bmpHeight < 1) {
                    return null
                }
                bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
                this.radius = scale
                cachedWeight = weight
            } catch (t: Throwable) {
                Logger.error(t)
                return null
            }
            val bufferCanvas = Canvas(bitmap!!)
            val path = Path()
            // The rounded body leaves the bottom rr strip free. The path that follows adds a
            // triangle tail down the left edge into that strip.
            val tail = RectF(0f, 0f, bounds.width(), bounds.height() - rr)
            path.addRoundRect(tail, cornerRadius, cornerRadius, Path.Direction.CCW)
            path.moveTo(0f, bounds.height() - rr * 2)
            path.lineTo(0f, bounds.height())
            path.lineTo(rr, bounds.height() - rr)
            path.close()
            // Picks hatePaint when item.depth is greater than item.height, and likePaint
            // otherwise.
            bufferCanvas.drawPath(path, if (item.depth > item.height) CommentBubble.hatePaint else CommentBubble.likePaint)
            // Sets the text baseline one rr below the top, plus the text height.
            bufferCanvas.drawText(text, bounds.width() / 2, rr + textBounds.height(), textPaint)
            bufferCanvas.save()
        }
        // Places the bitmap so that its bottom-centre sits on the scaled top-right corner of
        // bounds, shifted by aleft and atop.
        bitmap?.let { b -> bounds?.let { bounds -> canvas.drawBitmap(b, bounds.right * radius + aleft - b.width / 2, bounds.top * radius + atop - b.height, null) } }
        return null
    }

    override fun getTarget(): Any {
        return item
    }

}
