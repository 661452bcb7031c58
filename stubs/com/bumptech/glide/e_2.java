// Hidden name for the Glide.RequestOptionsFactory that GlideBuilder.setDefaultRequestOptions(options) makes: build() returns the given options.
package com.bumptech.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class e_2 implements Glide.RequestOptionsFactory {

    public final BaseRequestOptions<?> options;

    public e_2(BaseRequestOptions<?> options) {
        this.options = options;
    }

    @Override
    public RequestOptions build() {
        if (options instanceof RequestOptions) {
            return (RequestOptions) options;
        }
        return new RequestOptions().apply(options);
    }
}
