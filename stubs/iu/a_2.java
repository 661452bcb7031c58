// Stands for javax.inject.Provider; the app's own name for that type is provision.ValueSource.
package iu;

public interface a_2<T> extends provision.ValueSource<T> {
}
