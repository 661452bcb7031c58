// AndroidX LruCache (androidx.collection.LruCache) under its hidden name: c = get, d = put, e = remove
package w;

public class l_2<K, V> extends androidx.collection.LruCache<K, V> {
    public l_2(int maxSize) {
        super(maxSize);
    }

    public final V c(K key) {
        return get(key);
    }

    public final V d(K key, V value) {
        return put(key, value);
    }

    public final V e(K key) {
        return remove(key);
    }
}
