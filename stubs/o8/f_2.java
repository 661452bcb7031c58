// Stands for Glide's NoTransition.NoAnimationFactory (com.bumptech.glide.request.transition.NoTransition).
package o8;

import com.bumptech.glide.request.transition.NoTransition;

public class f_2<R> extends NoTransition.NoAnimationFactory<R> {

    public f_2() {
    }
}
