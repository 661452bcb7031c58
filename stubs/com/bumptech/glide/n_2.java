// Hidden name for Glide's TransitionOptions: field b is the transition factory, handed on by l_2.Z (RequestBuilder.transition).
package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class n_2<CHILD extends n_2<CHILD, TranscodeType>, TranscodeType>
        extends TransitionOptions<CHILD, TranscodeType> {

    /** The transition factory; null leaves the options' own factory in place. */
    public TransitionFactory<? super TranscodeType> b;

    /** Applies field b to these options and returns them. */
    @SuppressWarnings("unchecked")
    CHILD applyFactory() {
        if (b != null) {
            return transition(b);
        }
        return (CHILD) this;
    }
}
