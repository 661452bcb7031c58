/*
 * Extends j_2 with accept, which returns a boolean for one item.
 */
package app.queue;

import jt.j_2;

public interface ItemPredicate<T> extends j_2<T> {
    boolean accept(T t);
}
