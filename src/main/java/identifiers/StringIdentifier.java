package identifiers;

/**
 * An identifier made of one non-empty string value, which is also its text form.
 */
public abstract class StringIdentifier {

    protected final String value;

    public StringIdentifier(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Equal to another identifier of the same class with the same value. */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && value.equals(((StringIdentifier) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
