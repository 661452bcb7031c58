// Hidden name for Dagger's dagger.MembersInjector.
package bt;

public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
