// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): b = listOf(element).
package ku;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class u0_2 {
    private u0_2() {
    }

    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }
}
