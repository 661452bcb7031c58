// Stands for Dagger's dagger.internal.Factory: a provider that builds its value.
package ct;

public interface d_2<T> extends javax.inject.Provider<T> {
}
