/*
 * Subtype of Callable that adds no members, so a Task fits wherever a Callable is expected.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {
}
