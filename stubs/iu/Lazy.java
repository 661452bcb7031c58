// Stands for javax.inject.Provider (a second hidden name for it, beside iu.a_2), as the generated
// factories hold their dependencies.
package iu;

public interface Lazy<T> extends a_2<T> {
}
