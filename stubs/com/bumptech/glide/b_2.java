// Hidden name for Glide's GenericTransitionOptions (final there, so this is the same empty TransitionOptions of any resource type).
package com.bumptech.glide;

public final class b_2<TranscodeType> extends n_2<b_2<TranscodeType>, TranscodeType> {

    public b_2() {
        super();
    }
}
