/*
 * Returns, as an RxJava SingleSource, the value that a helper call produces from the stored
 * SourceFunction and each input.
 */
package app.di3;

import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

public final class SourceMapper implements mt.i_2 {

    public final Function1 source;

    public SourceMapper(SourceFunction source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object it) {
        return (SingleSource) androidx.core.app.d_2.a(this.source, "$tmp0", it, "p0", it);
    }
}
