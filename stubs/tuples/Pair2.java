// Stands for Kotlin's kotlin.Pair (a third hidden name for it; the same pair as ju.Pair2 and ju.h_2).
package tuples;

public class Pair2<A, B> extends ju.Pair2<A, B> {
    public Pair2(A first, B second) {
        super(first, second);
    }
}
