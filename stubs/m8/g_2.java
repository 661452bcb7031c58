// Stands for Glide's RequestListener (com.bumptech.glide.request.RequestListener):
// d = onLoadFailed, h = onResourceReady (true when the listener handled the resource).
package m8;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface g_2<R> extends RequestListener<R> {

    void d(GlideException e);

    boolean h(Object resource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        d(e);
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return h(resource);
    }
}
