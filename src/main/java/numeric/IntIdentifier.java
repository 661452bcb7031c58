package numeric;

/**
 * An identifier made of one int value; its text form is the decimal value.
 */
public abstract class IntIdentifier {

    protected final int value;

    public IntIdentifier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Equal to any other IntIdentifier holding the same value; subclasses narrow the type. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof IntIdentifier && ((IntIdentifier) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
