// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): x = filterIsInstance.
package ku;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class y_2 {
    private y_2() {
    }

    public static <R> List<R> x(Iterable<?> iterable, Class<R> klass) {
        return CollectionsKt.filterIsInstance(iterable, klass);
    }
}
