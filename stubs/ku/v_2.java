// Stands for Kotlin's collection functions (kotlin.collections.CollectionsKt): n = collectionSizeOrDefault(10).
package ku;

import kotlin.collections.CollectionsKt;

public final class v_2 {
    private v_2() {
    }

    public static int n(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
