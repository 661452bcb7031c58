/*
 * Computes a value through a helper call with the stored Kotlin function and the input, and
 * returns it cast to an RxJava SingleSource for every kind.
 */
package app.di3;

import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

public final class TypeMapperAlt implements mt.i_2 {

    public final int kind;
    public final Function1 source;


    public TypeMapperAlt(int kind, Function1 source) {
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
                return (SingleSource) result;
        }
    }
}
