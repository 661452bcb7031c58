package app.util;

/**
 * A key and its value, as the bundle helpers take them.
 */
public class Pair2<A, B> extends ju.Pair2<A, B> {
    public Pair2(A first, B second) {
        super(first, second);
    }
}
