// Hidden name for RxJava 2's io.reactivex.internal.util.OpenHashSet (final there, so this hands each call on to one).
package bu;

public final class OpenHashSet<T> {

    private final io.reactivex.internal.util.OpenHashSet<T> set;

    public OpenHashSet() {
        set = new io.reactivex.internal.util.OpenHashSet<>();
    }

    public OpenHashSet(int capacity) {
        set = new io.reactivex.internal.util.OpenHashSet<>(capacity);
    }

    public OpenHashSet(int capacity, float loadFactor) {
        set = new io.reactivex.internal.util.OpenHashSet<>(capacity, loadFactor);
    }

    public boolean add(T value) {
        return set.add(value);
    }

    public boolean remove(T value) {
        return set.remove(value);
    }

    /** The backing table: non-null entries are the members. */
    public Object[] keys() {
        return set.keys();
    }

    public int size() {
        return set.size();
    }
}
