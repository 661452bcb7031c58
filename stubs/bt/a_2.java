// Hidden name for Dagger's provider types (javax.inject.Provider / dagger.Lazy): get() returns the instance.
package bt;

public interface a_2<T> extends javax.inject.Provider<T>, dagger.Lazy<T> {

    @Override
    T get();
}
