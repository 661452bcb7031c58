package app.settings;

/**
 * A factory that builds an instance on each get().
 */
public interface InstanceProvider<T> extends ct.d_2<T> {
    @Override
    T get();
}
