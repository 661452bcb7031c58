// AndroidX LruCache (androidx.collection.LruCache) under a hidden package
package w;

public class LruCache<K, V> extends l_2<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
