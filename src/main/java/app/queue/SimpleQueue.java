/*
 * Minimal queue contract: offer, poll, isEmpty and clear over elements of T.
 */
package app.queue;

public interface SimpleQueue<T> {

    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll();
}
