package imagetransitions;

import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's transition of a loaded image into its target, as the image targets hand it on.
 */
public interface ImageTransition<R> extends Transition<R> {

    /** The given transition under this type; null stays null. */
    @SuppressWarnings("unchecked")
    static <R> ImageTransition<R> of(Transition<? super R> transition) {
        if (transition == null) {
            return null;
        }
        if (transition instanceof ImageTransition) {
            return (ImageTransition<R>) transition;
        }
        return transition::transition;
    }
}
