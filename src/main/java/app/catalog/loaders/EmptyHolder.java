package app.catalog.loaders;

/**
 * Final class with no members; it holds no state and has no behaviour.
 */
public final class EmptyHolder {
}
