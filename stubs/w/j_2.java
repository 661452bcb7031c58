// AndroidX LongSparseArray (androidx.collection.LongSparseArray) under its hidden name: d = get, g = put
package w;

public class j_2<E> extends androidx.collection.LongSparseArray<E> {
    public j_2() {
        super();
    }

    public final E d(long key) {
        return get(key);
    }

    public final void g(E value, long key) {
        put(key, value);
    }
}
