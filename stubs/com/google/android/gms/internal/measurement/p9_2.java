// Hidden name for the image-model helper of article thumbnails: c(image) is the image's URL (Article2.getUrl()), the model Glide loads.
package com.google.android.gms.internal.measurement;

import app.article.Article2;

public final class p9_2 {

    private p9_2() {
    }

    public static String c(Object image) {
        return ((Article2) image).getUrl();
    }
}
