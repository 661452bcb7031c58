package app.settings;

/**
 * A factory that supplies a value on each get(); usable wherever a lazy value or a Dagger
 * factory is expected.
 */
public interface Provider<T> extends dagger.Lazy<T>, ct.d_2<T>, inject.Provider<T>, javax.inject.Provider<T> {
    @Override
    T get();
}
