// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): x = filterIsInstance.
package ku;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class y_2 {
    private y_2() {
    }

    public static <R> ArrayList<R> x(Iterable<?> iterable, Class<R> klass) {
        return CollectionsKt.filterIsInstanceTo(iterable, new ArrayList<R>(), klass);
    }
}
