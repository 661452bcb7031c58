package app.feed;

import androidx.core.app.d_2;
import functional.Function;
import kotlin.jvm.functions.Function1;
import reactive.Maybe;

/**
 * Hands the wrapped function and the input to d_2.a and casts what comes back to Maybe. A result
 * that is not a Maybe throws ClassCastException.
 */
public final class ResultCastFunction implements Function {
    public final Function1 function;

    public ResultCastFunction(MaybeFunction function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (Maybe) d_2.a(this.function, "$tmp0", obj, "p0", obj);
    }
}
