// Stands for Kotlin's Charsets (kotlin.text.Charsets): b = UTF_8.
package ox;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class b_2 {
    private b_2() {
    }

    public static final Charset b = Charsets.UTF_8;
}
