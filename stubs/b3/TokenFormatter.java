// A string helper under a hidden package name: joins two parts with a separator, as String.join does.
package b3;

public final class TokenFormatter {
    private TokenFormatter() {
    }

    /** [first], [separator], then [second], as one string. */
    public static String join(String first, String separator, String second) {
        return String.join(separator, first, second);
    }
}
