/*
 * An empty interface with two type parameters and no methods.
 */
package functional;

public interface Marker<T1, T2> {
}
