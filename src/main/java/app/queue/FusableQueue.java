/*
 * Extends SimpleQueue with requestFusion, which takes and returns integer flags.
 */
package app.queue;

public interface FusableQueue<T> extends SimpleQueue<T> {

    int requestFusion(int flags);
}
