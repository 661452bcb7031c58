package data;

/**
 * A pair of two values, used as a lookup key made of two parts.
 */
public class Pair2<A, B> extends ju.Pair2<A, B> {
    public Pair2(A first, B second) {
        super(first, second);
    }
}
