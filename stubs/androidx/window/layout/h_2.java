// Stands for androidx.window's EmptyDecorator (androidx.window.layout.EmptyDecorator): the WindowInfoTracker decorator that changes nothing.
package androidx.window.layout;

public final class h_2 {
    /** The single instance. */
    public static final h_2 a = new h_2();

    private h_2() {
    }
}
