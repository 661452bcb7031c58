// Stands for Glide's CustomTarget (com.bumptech.glide.request.target.CustomTarget):
// n = onResourceReady, m = onLoadCleared.
package n8;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c_2<T> extends CustomTarget<T> {

    /** A target of size x size pixels. */
    public c_2(int size) {
        super(size, size);
    }

    public abstract void n(T resource, Transition<? super T> transition);

    public abstract void m(Drawable placeholder);

    @Override
    @SuppressWarnings("unchecked")
    public void onResourceReady(T resource, Transition<? super T> transition) {
        Transition<? super T> hidden;
        if (transition == null || transition instanceof Transition) {
            hidden = (Transition<? super T>) transition;
        } else {
            final Transition<Object> real = (Transition<Object>) transition;
            hidden = (Transition<Object>) real::transition;
        }
        n(resource, hidden);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        m(placeholder);
    }
}
