// Stands for javax.inject.Provider.
package iu;

public interface a_2<T> extends javax.inject.Provider<T> {
}
