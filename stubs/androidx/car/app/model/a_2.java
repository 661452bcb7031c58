// Hidden name for an outlined string-building helper (R8): appends both parts to the builder and returns its text.
package androidx.car.app.model;

public final class a_2 {

    private a_2() {
    }

    public static String a(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
