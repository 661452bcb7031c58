/*
 * Exposes a single getter that returns an m_2 of T.
 */
package app.queue;

import jt.m_2;

public interface ObservableProvider<T> {
    m_2<T> getObservable();
}
