package app.catalog.loaders;

import java.util.HashMap;

public final class ErrorToEmptyMap implements mt.i_2
{
    @Override
    public final Object apply(Object e)
    {
        // Ignores its input and returns a new mutable map on every call.
        return new HashMap<>();
    }
}
