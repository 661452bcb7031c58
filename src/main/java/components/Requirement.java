package components;

/**
 * A dependency that a registration declares: the class it needs, how strongly (type) and how it
 * is handed over (injection).
 */
public final class Requirement {

    /** 0: optional, 1: required, 2: a set of instances. */
    public final int type;

    /** 0: direct, 1: through a provider, 2: deferred. */
    public final int injection;

    public final Class<?> anInterface;

    public Requirement(int type, int injection, Class<?> anInterface) {
        this.type = type;
        this.injection = injection;
        this.anInterface = anInterface;
    }

    public boolean isRequired() {
        return type == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Requirement)) {
            return false;
        }
        Requirement other = (Requirement) obj;
        return type == other.type && injection == other.injection && anInterface.equals(other.anInterface);
    }

    @Override
    public int hashCode() {
        return (anInterface.hashCode() * 31 + type) * 31 + injection;
    }
}
