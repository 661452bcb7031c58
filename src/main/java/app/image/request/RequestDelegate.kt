package app.image.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.ViewTarget
import qx.e2_2

/**
 * Ties an image request for a view to the lifecycle it was made under: holds what is needed to
 * enqueue the request again, and cancels its [job] when the lifecycle is destroyed.
 */
class RequestDelegate(
    val imageLoader: ImageLoader,
    val request: ImageRequest,
    val target: ViewTarget<*>,
    val lifecycle: Lifecycle,
    val job: e2_2
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        job.c(null)
        if (target is androidx.lifecycle.LifecycleObserver) {
            lifecycle.removeObserver(target)
        }
        lifecycle.removeObserver(this)
    }
}
