package app.image.request

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ViewTarget

/**
 * Whether the image may be decoded at a size other than the one asked for: always for INEXACT,
 * never for EXACT; for AUTOMATIC, when no size was set and the display size is used, or when the
 * target and the size come from the same ImageView, which scales the image itself.
 */
val ImageRequest.allowInexactSize: Boolean
    get() = when (precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = target
            val resolver = sizeResolver
            (defined.sizeResolver == null && resolver !is ViewSizeResolver<*>) ||
                (target is ViewTarget<*> && resolver is ViewSizeResolver<*> &&
                    target.view is ImageView && target.view === resolver.view)
        }
    }

/** The drawable shown when the request has no data. */
val ImageRequest.fallbackDrawable: Drawable?
    get() = fallback

/** The drawable shown when the request fails. */
val ImageRequest.errorDrawable: Drawable?
    get() = error
