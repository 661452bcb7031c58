/*
 * Computes a value through a helper call with the stored Kotlin function and the input, then casts
 * it by kind: kind 0 to an RxJava SingleSource, any other kind to a CompletableSource.
 */
package app.di3;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

public final class TypeMapper implements mt.i_2 {

    public final int kind;
    public final Function1 source;

    public TypeMapper(int kind, Function1 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object it) {
        Object result = androidx.core.app.d_2.a(this.source, "$tmp0", it, "p0", it);
        switch(kind) {
            case 0:
                return (SingleSource) result;
            default:
                return (CompletableSource) result;
        }
    }
}
