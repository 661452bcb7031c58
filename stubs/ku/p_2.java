// Stands for Kotlin's array functions (kotlin.collections.ArraysKt): E = toList.
package ku;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class p_2 {
    private p_2() {
    }

    public static <T> List<T> E(T[] array) {
        return ArraysKt.toList(array);
    }
}
