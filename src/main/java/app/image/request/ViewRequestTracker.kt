/*
 * Ties a request to its view's attach state. On attach it sets isRestarted and re-enqueues the
 * delegate's request; on detach it calls c(null) on the delegate's job and removes the target and
 * delegate as lifecycle observers. renewResult decides whether the stored handle is reused or
 * replaced.
 */
package app.image.request

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import handles.RequestHandle
import qx.e2_2
import qx.j0_2

/** Restarts a request when its view is attached and cancels it when the view is detached. */
class ViewRequestTracker(
    view: View
) : View.OnAttachStateChangeListener {
    var result: RequestHandle? = null
    var job: e2_2? = null
    var requestDelegate: RequestDelegate? = null
    var isRestarted = false

    @Synchronized
    fun renewResult(deferred: j0_2<*>): RequestHandle = when {
        // The stored handle is reused only on the main thread right after an attach-triggered
        // restart, and isRestarted is cleared so the next call builds a new one. Any other call
        // invokes c(null) on the stored job, drops it, and stores a fresh RequestHandle.
        result != null && (Looper.myLooper() == Looper.getMainLooper() && isRestarted) -> {
            isRestarted = false
            result!!
        }
        else -> {
            job?.c(null)
            job = null

            RequestHandle().also {
                result = it
            }
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        requestDelegate?.let {
            isRestarted = true
            it.imageLoader.enqueue(it.request)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        requestDelegate?.let {
            it.job.c(null)

            val lifecycleObserver = it.target
            val lifecycle = it.lifecycle
            // The target is removed only if it is itself a LifecycleObserver; the delegate is
            // always removed.
            if (lifecycleObserver is LifecycleObserver) {
                lifecycle.removeObserver(lifecycleObserver)
            }
            lifecycle.removeObserver(it)
        }
    }
}
