/*
 * Adapts a Kotlin Function1 to the i_2 apply interface by passing the delegate and the input to
 * androidx.core.app.d_2.a. The type tag picks the cast: 0 gives KymAnalyticsConfig and any other
 * value gives BitmapHolder.
 */
package app.analytics5;

import app.core.BitmapHolder;

import functional.i_2;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements i_2 {
    public final int type;
    public final Function1 delegate;

    public ResultMapper(int type, Function1 delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return (KymAnalyticsConfig) androidx.core.app.d_2.a(this.delegate, "$tmp0", obj, "p0", obj);
            default:
                return (BitmapHolder) androidx.core.app.d_2.a(this.delegate, "$tmp0", obj, "p0", obj);
        }
    }
}
