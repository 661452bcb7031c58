// Stands for Glide's RequestOptions (com.bumptech.glide.request.RequestOptions): forTransformation and withTransformation = bitmapTransform.
package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class ImageOptions extends images.ImageOptions {

    public ImageOptions() {
        super();
    }

    /** Options that transform the loaded bitmap with the given transformation. */
    public static ImageOptions withTransformation(Transformation<Bitmap> transformation) {
        ImageOptions options = new ImageOptions();
        options.transform(transformation);
        return options;
    }

    /** The same as {@link #withTransformation}. */
    public static ImageOptions forTransformation(Transformation<Bitmap> transformation) {
        return withTransformation(transformation);
    }
}
