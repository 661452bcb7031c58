// Stands for Kotlin's string functions (kotlin.text.StringsKt): j = equals(other, ignoreCase).
package ox;

import kotlin.text.StringsKt;

public final class r_2 {
    private r_2() {
    }

    public static boolean j(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
