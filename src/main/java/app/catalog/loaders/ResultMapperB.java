package app.catalog.loaders;

import app.catalog3.ImageMetadata;
import kotlin.jvm.functions.Function1;

/**
 * Applies the stored Function1 through androidx.core.app.d_2.a and casts the result to
 * ImageMetadata; any other result type throws ClassCastException.
 */
public final class ResultMapperB implements mt.i_2 {
    public final Function1 function;

    public ResultMapperB(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (ImageMetadata) androidx.core.app.d_2.a(this.function, "$tmp0", obj, "p0", obj);
    }
}
