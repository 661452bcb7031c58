package names;

/**
 * A dot-separated fully qualified name, such as that of an annotation class.
 */
public final class QualifiedName {
    private final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    /** The last segment of the name. */
    public String shortName() {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedName && name.equals(((QualifiedName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
