package tuples;

import java.util.Objects;

/**
 * A map key made of two parts; two keys are equal when both parts are.
 */
public final class CompositeKey<A, B> {
    public final A first;
    public final B second;

    public CompositeKey(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompositeKey)) {
            return false;
        }
        CompositeKey<?, ?> key = (CompositeKey<?, ?>) other;
        return Objects.equals(first, key.first) && Objects.equals(second, key.second);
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
