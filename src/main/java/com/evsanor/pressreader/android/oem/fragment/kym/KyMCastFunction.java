/*
 * Adapts a Kotlin one-argument function to the Function interface. Index 0 passes the argument,
 * together with the function, to KyMWebViewerLayout.onCast. Any other index calls the function
 * directly and casts its result to Response.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import functional.Function;

import nn.Response;
import kotlin.jvm.functions.Function1;

// Shared mapping function; the index selects which mapping is applied to the function.
public final class KyMCastFunction implements Function {
    public final int index;
    public final Function1 function;

    public KyMCastFunction(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        int index = this.index;
        Function1 function = this.function;
        switch (index) {
            case 0:
                return KyMWebViewerLayout.onCast(function, p0);
            default:
                // If the function returns something that is not a Response, this cast throws
                // ClassCastException.
                return (Response) function.invoke(p0);
        }
    }
}
