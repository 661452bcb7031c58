/*
 * One-method listener that receives each Event passed to deliver.
 */
package app.listener;

/**
 * Callback
 */
public interface Callback {

    void deliver(Event event);
}
