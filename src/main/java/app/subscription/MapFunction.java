package app.subscription;

import androidx.core.app.d_2;
import io.reactivex.SingleSource;
import functional.Function;
import kotlin.jvm.functions.Function1;

public final class MapFunction implements Function {

    public final int variant;

    public final Function1 converter;

    public MapFunction(int variant, Function1 converter) {
        this.variant = variant;
        this.converter = converter;
    }

    @Override
    public final Object apply(Object o) {
        int variant = this.variant;
        // The value from d_2.a must be a SingleSource, or the cast below throws
        // ClassCastException; null passes through.
        Object result = d_2.a(converter, "$tmp0", o, "p0", o);
        // Every variant returns the converted value
        switch (variant) {
            case 0:
                return (SingleSource) result;
            default:
                return (SingleSource) result;
        }
    }
}
