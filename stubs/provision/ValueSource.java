// Stands for javax.inject.Provider (the name used by the app's dependency providers).
package provision;

public interface ValueSource<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
