/*
 * Interpolates a rectangle for an animator and, on every step, repaints the fog bitmap so that the
 * current rounded rectangle stays clear while the area around it is dimmed. It then invalidates
 * the image view that shows the bitmap.
 */
package app.animation

import android.animation.TypeEvaluator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.widget.ImageView
import app.render.CanvasApi26

class FogRevealEvaluator(private val pagePreviewFog: ImageView, private val fogBitmap: Bitmap)
    : TypeEvaluator<RectF> {

    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        // Each edge moves linearly, and the change is cut to whole pixels: a left edge going from
        // 0 to 100 at fraction 0.255 lands on 25, not 25.5.
        return RectF(startValue.left + ((endValue.left - startValue.left) * fraction).toInt(),
                startValue.top + ((endValue.top - startValue.top) * fraction).toInt(),
                startValue.right + ((endValue.right - startValue.right) * fraction).toInt(),
                startValue.bottom + ((endValue.bottom - startValue.bottom) * fraction).toInt())
                .let { r ->
                    val rectPath = Path().also {
                        it.addRoundRect(r, 4f, 4f, Path.Direction.CW)
                    }
                    val c = Canvas(fogBitmap)
                    // Wipes the entire bitmap first, so the previous frame's hole does not remain.
                    c.drawColor(0, PorterDuff.Mode.CLEAR)
                    when {
                        // The clip leaves out the rounded rect, so the dim fill skips it. Older
                        // versions get the same result by XOR-ing the rect with the full-canvas
                        // clip.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> CanvasApi26.clipOutPath(c, rectPath)
                        else -> @Suppress("DEPRECATION")(c.clipPath(rectPath, Region.Op.XOR))
                    }

                    // Translucent black with alpha 0x88 lands only outside the cut-out.
                    c.drawARGB(0x88, 0, 0, 0)
                    pagePreviewFog.invalidate()
                    r
                }
    }

}
