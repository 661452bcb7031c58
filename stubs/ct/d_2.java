// Stands for Dagger's dagger.internal.Factory: a provider that builds its value.
package ct;

public interface d_2<T> extends iu.a_2<T> {
}
