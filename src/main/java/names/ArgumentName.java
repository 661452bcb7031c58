package names;

import identifiers.StringIdentifier;

/**
 * The simple name of an annotation argument.
 */
public final class ArgumentName extends StringIdentifier {

    public ArgumentName(String name) {
        super(name);
    }

    public String asString() {
        return value;
    }
}
