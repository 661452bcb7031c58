// Stands for Kotlin's kotlin.Pair (a final class, so this is its own pair of values).
package ju;

import java.io.Serializable;
import java.util.Objects;

public class h_2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public h_2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof h_2)) {
            return false;
        }
        h_2<?, ?> pair = (h_2<?, ?>) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(first) + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
