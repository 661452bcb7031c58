package components;

/**
 * Hands out the instances that registered components depend on.
 */
public interface Container {

    /** The instance registered for {@code type}. */
    <T> T get(Class<T> type);
}
