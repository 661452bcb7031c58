package imagetargets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import imagetransitions.ImageTransition;

/**
 * A Glide target for a bitmap that is not a view: the subclass gets the loaded bitmap in
 * {@link #onLoaded} and the placeholder in {@link #onReset} when the load is cleared.
 */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {

    /** Called with the loaded bitmap and the transition to show it with (may be null). */
    public abstract void onLoaded(Object resource, ImageTransition transition);

    /** Called when the load is cleared; the bitmap given to onLoaded must no longer be used. */
    public void onReset(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        onLoaded(resource, ImageTransition.of(transition));
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        onReset(placeholder);
    }
}
