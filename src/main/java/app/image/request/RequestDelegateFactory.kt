/*
 * Turns an ImageRequest and a target size into decoding Options, adjusts those Options at load
 * time, and maps failures to an ErrorResult. The hardwarePolicy is chosen once per instance, and
 * both createOptions and withFallbackConfig consult it. createOptions may replace the requested
 * config with ARGB_8888 first for transformations and then for hardware limits. withFallbackConfig
 * may swap a hardware config for ARGB_8888 and may disable the network cache policy after
 * refreshing stateLock under its monitor. toErrorResult picks the fallback drawable only for
 * NullRequestDataException and otherwise uses the error drawable.
 */
package app.image.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import coil.ImageLoader
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.target.ViewTarget
import app.image.util.ALLOWED_CONFIGS
import app.image.util.Api26HardwarePolicy
import app.image.util.DefaultHardwarePolicy
import app.image.util.HardwareBitmaps
import app.image.util.HardwarePolicy
import app.image.util.RequestService
import app.image.util.allowRgb565
import app.image.util.getDrawable
import app.image.util.isHardware
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.request.Options

/** Creates [Options] and error results for requests. */
class RequestDelegateFactory(
    val request: ImageLoader,
    val stateLock: RequestService
) {
    /**
     * Fixed at construction. Below API 26, or when HardwareBitmaps.allowHardware is false, the
     * policy is DefaultHardwarePolicy(false); API 26 and 27 get Api26HardwarePolicy; later levels
     * get DefaultHardwarePolicy(true).
     */
    val hardwarePolicy: HardwarePolicy = 
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !HardwareBitmaps.allowHardware) {
            DefaultHardwarePolicy(false)
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
            Api26HardwarePolicy()
        } else {
            DefaultHardwarePolicy(true)
        }

    /** Creates the [Options] for [request] at [size]. */
    fun createOptions(request: ImageRequest, size: Size): Options {
        var config = request.bitmapConfig
        val diskCachePolicy = request.diskCachePolicy

        // Transformations need one of the ALLOWED_CONFIGS, else use ARGB_8888.
        if (request.transformations.isNotEmpty() && config !in ALLOWED_CONFIGS) {
            // This runs before the hardware check, so that check sees the replaced config. For
            // example, a transformed request whose config is not in ALLOWED_CONFIGS is evaluated
            // as ARGB_8888.
            config = Bitmap.Config.ARGB_8888
        }

        // Hardware bitmaps can't be used for this request or size.
        val isConfigValidForHardware = isHardware(config) && (!canUseHardware(request, config) || !hardwarePolicy.allow(size))

        // True means the config is hardware but cannot be used here, either because canUseHardware
        // rejects the request or target, or because the policy rejects this size.
        if (isConfigValidForHardware) {
            config = Bitmap.Config.ARGB_8888
        }

        // The requested scale is kept only when both dimensions are defined; otherwise it is FIT.
        // Inexact sizes are never allowed when there are transformations or when the config is
        // ALPHA_8.
        return Options(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            size = size,
            scale = if (size.width != Dimension.Undefined && size.height != Dimension.Undefined) request.scale else Scale.FIT,
            allowRgb565 = request.allowRgb565(),

            allowInexactSize = request.allowInexactSize && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCacheKey = request.diskCacheKey,
            headers = request.headers,
            tags = request.tags,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicy = diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy
        )
    }

    /**
     * Returns [options] with [Bitmap.Config.ARGB_8888] if hardware bitmaps aren't allowed now, and with a
     * disabled network cache policy if [stateLock] doesn't report it as enabled.
     */
    fun withFallbackConfig(options: Options): Options {
        var fallbackConfig = options.config
        var fallbackCachePolicy = options.networkCachePolicy
        // Set when either adjustment applies. If it stays false, the caller gets back the same
        // Options instance.
        var changed = false

        if (isHardware(fallbackConfig) && !hardwarePolicy.allowSoftware()) {
            fallbackConfig = Bitmap.Config.ARGB_8888
            changed = true
        }        

        // Network cache reads are disabled while the state isn't enabled.
        if (options.networkCachePolicy.readEnabled) {
            // The refresh and the read of enabled happen in one block synchronized on stateLock,
            // so the value read is the one this refresh produced. This runs only when network
            // reads are enabled.
            val enabled = synchronized(stateLock) {
                stateLock.refresh()
                stateLock.enabled
            }
            if (!enabled) {
                // This replaces the whole network policy, so writes are disabled along with reads.
                fallbackCachePolicy = CachePolicy.DISABLED
                changed = true
            }
        }

        if (changed) {
            // Every field is copied unchanged except config and networkCachePolicy.
            return Options(
                context = options.context,
                config = fallbackConfig,
                colorSpace = options.colorSpace,
                size = options.size,
                scale = options.scale,
                allowRgb565 = options.allowRgb565,
                allowInexactSize = options.allowInexactSize,
                premultipliedAlpha = options.premultipliedAlpha,
                diskCacheKey = options.diskCacheKey,
                headers = options.headers,
                tags = options.tags,
                parameters = options.parameters,
                memoryCachePolicy = options.memoryCachePolicy,
                diskCachePolicy = options.diskCachePolicy,
                networkCachePolicy = fallbackCachePolicy
            )
        }

        return options
    }

    companion object {        
        fun toErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // A NullRequestDataException tries the fallback drawable and uses the error drawable
            // if that yields null. Any other throwable goes straight to the error drawable. The
            // drawable may still be null.
            val drawable: Drawable? = if (throwable is NullRequestDataException) {
                fallbackError(request) ?: defaultError(request)
            } else { defaultError(request) }
            return ErrorResult(drawable, request, throwable)
        }
        
        private fun fallbackError(request: ImageRequest): Drawable? = request.getDrawable(request.fallback, request.fallbackDrawable, request.defaults.fallback)
        private fun defaultError(request: ImageRequest): Drawable? = request.getDrawable(request.error, request.errorDrawable, request.defaults.error)

        /**
         * Returns false if [bitmapConfig] is a hardware config and the request disallows hardware bitmaps
         * or targets a view that is attached to a window without hardware acceleration.
         */
        fun canUseHardware(request: ImageRequest, bitmapConfig: Bitmap.Config): Boolean = when {
            // Checks run in order. A non-hardware config is always usable. For a hardware config,
            // allowHardware false rules it out, and so does a ViewTarget whose view is attached
            // but not hardware accelerated. A detached view or any non-view target passes.
            !isHardware(bitmapConfig) -> true
            !request.allowHardware -> false
            else -> {
                val target = request.target
                when {
                    target is ViewTarget<*> && target.view.let { it.isAttachedToWindow && !it.isHardwareAccelerated } -> false
                    else -> true
                }
            }
        }
    }
}
