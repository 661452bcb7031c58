// Stands for Glide's Transition (com.bumptech.glide.request.transition.Transition).
package o8;

import com.bumptech.glide.request.transition.Transition;

public interface d_2<R> extends Transition<R> {
}
