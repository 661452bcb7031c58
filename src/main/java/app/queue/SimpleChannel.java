/*
 * Subtype of SimpleQueue that declares no members of its own.
 */
package app.queue;

public interface SimpleChannel<T> extends SimpleQueue<T> {
}
