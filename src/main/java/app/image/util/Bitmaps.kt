package app.image.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import coil.request.ImageRequest

/** The bitmap configs that image transformations can work on. */
val ALLOWED_CONFIGS: Set<Bitmap.Config> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        setOf(Bitmap.Config.ARGB_8888)
    }

/** True when [config] is the hardware config (API 26 and up). */
fun isHardware(config: Bitmap.Config?): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE

/**
 * True when the request may be decoded as RGB_565: it allows it, has no transformations and
 * doesn't ask for ALPHA_8.
 */
fun ImageRequest.allowRgb565(): Boolean =
    allowRgb565 && transformations.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8

/** The first of [drawable], [fallbackDrawable] and [default] that is set. */
fun ImageRequest.getDrawable(drawable: Drawable?, fallbackDrawable: Drawable?, default: Drawable?): Drawable? =
    drawable ?: fallbackDrawable ?: default
