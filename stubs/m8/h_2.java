// Stands for Glide's RequestOptions (com.bumptech.glide.request.RequestOptions): x = set,
// D = transform (optional when not required), r = override, A = downsample with a transformation.
package m8;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public class h_2 extends RequestOptions {

    public h_2() {
    }

    public <Y> h_2 x(Option<Y> option, Y value) {
        return (h_2) set(option, value);
    }

    public h_2 D(Transformation<Bitmap> transformation, boolean isRequired) {
        return (h_2) (isRequired ? transform(transformation) : optionalTransform(transformation));
    }

    public h_2 r(int width, int height) {
        return (h_2) override(width, height);
    }

    public h_2 A(DownsampleStrategy strategy, Transformation<Bitmap> transformation) {
        return (h_2) downsample(strategy).transform(transformation);
    }

    /** fitCenter */
    public h_2 g() {
        return (h_2) fitCenter();
    }
}
