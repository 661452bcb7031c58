// Stands for Kotlin's string functions (kotlin.text.StringsKt): A = isBlank, R = substringAfterLast.
package ox;

import kotlin.text.StringsKt;

public final class v_2 {
    private v_2() {
    }

    public static boolean A(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The part of text after the last delimiter, or missing when there is none. */
    public static String R(char delimiter, String text, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
