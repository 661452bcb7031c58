// Hidden name for Glide's RequestBuilder: S load, U preload, L into(ImageView), M into(target, listener, options, executor), I_2 apply, Z transition, O fitCenter, k dontAnimate.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.concurrent.Executor;

public class l_2<TranscodeType> extends RequestBuilder<TranscodeType> {

    /** A builder for transcodeClass that starts from other's model and options. */
    public l_2(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /** load(String). */
    @SuppressWarnings("unchecked")
    public l_2<TranscodeType> S(String url) {
        return (l_2<TranscodeType>) load(url);
    }

    /** load(Object). */
    @SuppressWarnings("unchecked")
    public l_2<TranscodeType> T(Object model) {
        return (l_2<TranscodeType>) load(model);
    }

    /** preload(). */
    public Target<TranscodeType> U() {
        return preload();
    }

    /** into(ImageView). */
    public ViewTarget<ImageView, TranscodeType> L(ImageView view) {
        return into(view);
    }

    /** into(target, listener, options, callbackExecutor); options other than this builder's own are applied first. */
    public <Y extends Target<TranscodeType>> Y M(Y target, RequestListener<TranscodeType> listener,
            BaseRequestOptions<?> options, Executor callbackExecutor) {
        RequestBuilder<TranscodeType> builder = options == null || options == this ? this : apply(options);
        return builder.into(target, listener, callbackExecutor);
    }

    /** apply(options). */
    @SuppressWarnings("unchecked")
    public l_2<TranscodeType> I_2(BaseRequestOptions<?> options) {
        return (l_2<TranscodeType>) apply(options);
    }

    /** transition(options), after handing on the options' factory field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public l_2<TranscodeType> Z(n_2 options) {
        return (l_2<TranscodeType>) transition((TransitionOptions) options.applyFactory());
    }

    /** fitCenter(). */
    @SuppressWarnings("unchecked")
    public l_2<TranscodeType> O() {
        return (l_2<TranscodeType>) fitCenter();
    }

    /** dontAnimate(). */
    @SuppressWarnings("unchecked")
    public l_2<TranscodeType> k() {
        return (l_2<TranscodeType>) dontAnimate();
    }
}
