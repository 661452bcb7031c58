package app.core;

/**
 * A mutable holder shared between callbacks: a flag that only the first click may set, or a value
 * filled in while a response is parsed and read back afterwards.
 */
public class BooleanFlag<T> {
    public T value;

    public BooleanFlag() {
    }

    public BooleanFlag(T value) {
        this.value = value;
    }
}
