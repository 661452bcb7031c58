// Stands for javax.inject.Provider (the name used by the feature factories).
package provision;

public interface InstanceProvider<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
