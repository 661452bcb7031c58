package constants;

/**
 * The constant value given to an annotation argument.
 */
public class ArgumentValue<T> {
    private final T value;

    public ArgumentValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
