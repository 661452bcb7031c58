/*
 * Adapts a Function1 to the Function interface. Each value is passed, with function, to d_2.a, and
 * the result is cast to a type chosen by the kind fixed at construction.
 */
package app.social;

import com.evsanor.pressreader.android.core.Service;

import app.core.BooleanFlag;

import io.reactivex.SingleSource;

import ju.Pair2;

import functional.Function;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 casts to Pair2, 1 to BooleanFlag, 2 to Service, and any other value to SingleSource. A
 * function returning another type fails with ClassCastException.
 */
public final class TypedResultMapper implements Function {
    public final Function1 function;
    public final int kind;

    public TypedResultMapper(final int kind, final Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object value) {
        Object result;
        // The kind is the same on every call. Negative values and any value above 2 take the
        // default branch.
        switch (kind) {
            default:
                result = (SingleSource) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 0:
                result = (Pair2) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 1:
                result = (BooleanFlag) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 2:
                result = (Service) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
        }
        return result;
    }
}
