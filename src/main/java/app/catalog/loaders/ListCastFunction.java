/*
 * Adapts a JsonToCidListMapper by passing each input, with the labels $tmp0 and p0, to
 * androidx.core.app.d_2.a.
 */
package app.catalog.loaders;

public final class ListCastFunction implements mt.i_2
{
    public final kotlin.jvm.functions.Function1 function;

    public ListCastFunction(JsonToCidListMapper _function)
    {
        function = _function;
    }

    @Override
    public final Object apply(Object obj)
    {
        return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
    }
}
