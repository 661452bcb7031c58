// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): F/G = first,
// H/I = firstOrNull, J = getOrNull, P = last, Q = lastOrNull, g0 = toList, h0 = toMutableList.
package ku;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class b0_2 {
    private b0_2() {
    }

    public static <T> T F(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T G(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T H(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static <T> T I(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T J(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** The same lookup, with the index given first. */
    public static <T> T J(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T P(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T Q(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static <T> List<T> g0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> ArrayList<T> h0(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }
}
