/*
 * Relays a failed load, reported to d with a GlideException, to an optional callback; h returns
 * false for every model.
 */
package app.imageload;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import m8.g_2;

/**
 * Invokes {@link #onFailure}, if set, when an image load fails.
 */
public final class ImageLoadListener<T> implements g_2<T> {

    public Function0<Unit> onFailure;

    @Override
    public final void d(GlideException e) {
        // Read once so the check and the call see the same reference.
        Function0<Unit> onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke();
        }
    }

    @Override
    public final boolean h(Object model) {
        return false;
    }

}
