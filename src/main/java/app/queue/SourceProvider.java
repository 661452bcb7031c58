/*
 * Exposes a single getter that returns a g_2 of T.
 */
package app.queue;

import jt.g_2;

public interface SourceProvider<T> {
    g_2<T> getSource();
}
