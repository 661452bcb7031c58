// Stands for Glide's com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream.
package d8;

import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public class f0_2 extends RecyclableBufferedInputStream {
    public f0_2(InputStream in, ArrayPool byteArrayPool) {
        super(in, byteArrayPool);
    }
}
