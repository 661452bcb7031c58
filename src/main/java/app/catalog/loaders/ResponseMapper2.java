/*
 * Passes each input to androidx.core.app.d_2.a with the stored Function1 and returns that result
 * for every arg value.
 */
package app.catalog.loaders;

import kotlin.jvm.functions.Function1;

public final class ResponseMapper2 implements mt.i_2
{
    public final int arg;
    public final Function1 function;

    public ResponseMapper2(int arg, Function1 function)
    {
        this.arg = arg;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj)
    {
        int arg = this.arg;
        // The call runs before the switch, so it happens for every arg and any error it throws is
        // not affected by arg.
        Object result = androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);


        switch (arg)
        {
            case 0:
                {
                    return result;
                }

            default:
                {
                    return result;
                }
        }
    }
}
