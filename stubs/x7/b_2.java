// Glide's ArrayPool (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) under its hidden name
package x7;

public interface b_2 extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
