/*
 * Takes any throwable it is given and returns a new, empty list in its place.
 */
package app.search.helpers;

import java.util.ArrayList;

public final class EmptyListOnError implements mt.i_2 {
    @Override
    public final Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        return new ArrayList<>(0);
    }
}
