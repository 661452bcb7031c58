package app.inject;

/**
 * Builds instances of T for the object graph.
 */
public interface ObjectFactory<T> extends Provider<T> {
}
