// Stands for Glide's com.bumptech.glide.load.resource.bitmap.DownsampleStrategy; b = CENTER_INSIDE (the strategy circleCrop() pairs with CircleCrop).
package d8;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class p_2 extends DownsampleStrategy {
    public static final DownsampleStrategy b = DownsampleStrategy.CENTER_INSIDE;
}
