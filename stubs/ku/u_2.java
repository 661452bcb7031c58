// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): f = listOf(vararg),
// l = throwCountOverflow.
package ku;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class u_2 {
    private u_2() {
    }

    @SafeVarargs
    public static <T> List<T> f(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void l() {
        CollectionsKt.throwCountOverflow();
    }
}
