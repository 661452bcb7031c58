// Stands for Kotlin's kotlin.Pair (a second hidden name for it; the same pair as ju.h_2).
package ju;

public class Pair2<A, B> extends h_2<A, B> {
    public Pair2(A first, B second) {
        super(first, second);
    }
}
