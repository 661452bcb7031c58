// Hidden name for Kotlin stdlib's MapsKt.mapCapacity: the HashMap capacity that holds expectedSize entries without rehashing.
package bx;

public final class x_2 {

    private x_2() {
    }

    public static int b(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
