// Hidden name for Glide's GlideBuilder as an AppGlideModule sees it: field m is the default request options factory; a() hands the settings on to the real GlideBuilder.
package com.bumptech.glide;

public class d_2 {

    /** The real builder Glide is being configured with. */
    public final GlideBuilder builder;

    /** Default request options factory; applied to {@link #builder} by {@link #a()}. */
    public Glide.RequestOptionsFactory m;

    public d_2(GlideBuilder builder) {
        this.builder = builder;
    }

    /** Hands what the module set on to the real builder (call after applyOptions). */
    public GlideBuilder a() {
        if (m != null) {
            builder.setDefaultRequestOptions(m);
        }
        return builder;
    }
}
