// Hidden name for an outlined string-building helper (R8): joins three parts in order.
package android.support.v4.media;

public final class b_2 {

    private b_2() {
    }

    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
