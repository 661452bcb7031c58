/*
 * Function that builds an image URL from the ConfigProvider it receives. It appends the baseUrl
 * field, which holds the image id passed in, and then a PNG height query. For example, id abc with
 * height 200 gives the config base followed by abc?encoding=png&height=200.
 */
package app.catalog3;

import config.ConfigProvider;
import functional.Function;

public final class ImageUrlMapper implements Function {
    public final String baseUrl;
    public final int height;

    public ImageUrlMapper(String imageId, int imageHeight) {
        this.baseUrl = imageId;
        this.height = imageHeight;
    }

    @Override
    public final Object apply(Object provider) {
        return ((ConfigProvider) provider).baseUrl + this.baseUrl + "?encoding=png&height=" + this.height;
    }
}
