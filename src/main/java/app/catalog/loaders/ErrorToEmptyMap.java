/*
 * Ignores the error and returns a new, empty HashMap in its place.
 */
package app.catalog.loaders;

import java.util.HashMap;

public final class ErrorToEmptyMap implements mt.i_2<Throwable, java.util.Map<String, String>>
{
    @Override
    public final java.util.Map<String, String> apply(Throwable e)
    {
        return new HashMap<>();
    }
}
