package names;

/**
 * The simple name of an annotation argument.
 */
public final class ArgumentName {
    private final String name;

    public ArgumentName(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArgumentName && name.equals(((ArgumentName) other).name);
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
