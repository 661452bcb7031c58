/*
 * Adapts a UrlFactory function to i_2: apply hands the delegate and the input to
 * androidx.core.app.d_2.a and casts the result to URL.
 */
package app.analytics5;

import java.net.URL;

import functional.i_2;

import kotlin.jvm.functions.Function1;

public final class UrlMapper implements i_2 {
    public final Function1 delegate;

    public UrlMapper(AnalyticsConfigLoader.UrlFactory function) {
        this.delegate = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (URL) androidx.core.app.d_2.a(this.delegate, "$tmp0", obj, "p0", obj);
    }
}
