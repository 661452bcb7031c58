package names;

import identifiers.StringIdentifier;

/**
 * A dot-separated fully qualified name, such as that of an annotation class.
 */
public final class QualifiedName extends StringIdentifier {

    public QualifiedName(String name) {
        super(name);
    }

    public String asString() {
        return value;
    }

    /** The last segment of the name. */
    public String shortName() {
        return value.substring(value.lastIndexOf('.') + 1);
    }
}
