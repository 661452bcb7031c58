// Stands for Dagger's dagger.Lazy: a handle whose get() returns the (possibly deferred) instance.
package inject;

public interface Lazy<T> extends dagger.Lazy<T> {
    @Override
    T get();
}
