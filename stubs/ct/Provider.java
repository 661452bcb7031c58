// Stands for Dagger's dagger.internal.Factory (the name used by generated *_Factory classes); the same type as ct.d_2.
package ct;

public interface Provider<T> extends d_2<T> {
}
