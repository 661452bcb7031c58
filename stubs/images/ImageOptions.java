// Stands for Glide's RequestOptions (com.bumptech.glide.request.RequestOptions): withTransformation = bitmapTransform, overrideSize = override.
package images;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions extends RequestOptions {

    public ImageOptions() {
        super();
    }

    /** Options that transform the loaded bitmap with the given transformation. */
    public static ImageOptions withTransformation(Transformation<Bitmap> transformation) {
        ImageOptions options = new ImageOptions();
        options.transform(transformation);
        return options;
    }

    /** These options, with the loaded image resized to width x height pixels. */
    public ImageOptions overrideSize(int width, int height) {
        override(width, height);
        return this;
    }
}
