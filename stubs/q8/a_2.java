// Stands for Glide's ByteBufferUtil (com.bumptech.glide.util.ByteBufferUtil): c = rewind.
package q8;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public final class a_2 {
    private a_2() {
    }

    public static ByteBuffer c(ByteBuffer buffer) {
        return ByteBufferUtil.rewind(buffer);
    }
}
