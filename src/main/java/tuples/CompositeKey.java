package tuples;

/**
 * A map key made of two parts; two keys are equal when both parts are. The pair of values is
 * Kotlin's Pair (ju.h_2), which this is under the name the library mappers use.
 */
public final class CompositeKey<A, B> extends ju.h_2<A, B> {

    public CompositeKey(A first, B second) {
        super(first, second);
    }
}
