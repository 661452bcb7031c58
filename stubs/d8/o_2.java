// Stands for Glide's com.bumptech.glide.load.resource.bitmap.CircleCrop.
package d8;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class o_2 extends CircleCrop {
}
