// Stands for Dagger's dagger.internal.Provider (a provider used by generated factories).
package inject;

public interface Provider<T> extends javax.inject.Provider<T>, ct.d_2<T> {
    @Override
    T get();
}
