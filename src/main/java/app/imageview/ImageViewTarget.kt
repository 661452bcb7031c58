/*
 * Shows the loading, failed and ready drawables in one image view and keeps any animated drawable
 * running only while the observed lifecycle is started. Each drawable change stops the old
 * animation, swaps the image, and then starts or stops the new one from the started flag. onStart
 * and onStop set that flag and reapply it to the current drawable. Two targets are equal when they
 * wrap the same image view.
 */
package app.imageview

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.viewtarget.AnchorViewHolder

class ImageViewTarget(view: AppCompatImageView) : AdBlockViewHolder, AnchorViewHolder,
    DefaultLifecycleObserver {
    /**
     * False until onStart, so an animation set before the lifecycle starts stays stopped.
     */
    var started = false
    val imageView: ImageView

    init {
        imageView = view
    }

    override fun getView(): View? {
        return imageView
    }

    override fun getDrawable(): Drawable? {
        return imageView.drawable
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        setDrawableSafely(placeholder)
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        setDrawableSafely(placeholder)
    }

    override fun onResourceReady(resource: Drawable?) {
        setDrawableSafely(resource)
    }

    // Runs the current drawable's animation only while the lifecycle is started
    fun updateAnimation() {
        val animation: Drawable? = imageView.drawable
        if (animation is Animatable) {
            if (started) {
                (animation as Animatable).start()
            } else {
                (animation as Animatable).stop()
            }
        }
    }

    fun setDrawableSafely(drawable: Drawable?) {
        val animation: Drawable? = imageView.drawable
        // Stopping the outgoing drawable keeps it from animating after it leaves the view.
        if (animation is Animatable) {
            (animation as Animatable).stop()
        }
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other is ImageViewTarget) {
            imageView == other.imageView
        } else false
    }

    /**
     * Matches equals, which compares only the wrapped view.
     */
    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
