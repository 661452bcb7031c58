package components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers one component: the interface it provides, its kind (type), the dependencies it
 * declares and the factory that makes it.
 */
public final class Registration<T> {

    public final Class<T> provided;
    public final int type;
    public final List<Requirement> requirements;
    public final InstanceFactory<T> factory;

    private Registration(Class<T> provided, int type, List<Requirement> requirements, InstanceFactory<T> factory) {
        this.provided = provided;
        this.type = type;
        this.requirements = requirements;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> provided) {
        return new Builder<>(provided);
    }

    /** Makes the instance through the factory, with the given container. */
    public T create(Container container) {
        return factory.create(container);
    }

    public static final class Builder<T> {
        public final Class<T> provided;
        public int type;
        public InstanceFactory<T> factory;
        private final List<Requirement> requirements = new ArrayList<>();

        Builder(Class<T> provided) {
            this.provided = provided;
        }

        /** Declares a dependency; a component can't depend on the interface it provides. */
        public Builder<T> add(Requirement requirement) {
            if (requirement.anInterface == provided) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            requirements.add(requirement);
            return this;
        }

        public Registration<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Registration<>(provided, type, Collections.unmodifiableList(new ArrayList<>(requirements)), factory);
        }
    }
}
