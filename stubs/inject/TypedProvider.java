// Stands for javax.inject.Provider (a typed provider: get() returns the provided instance).
package inject;

public interface TypedProvider<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
