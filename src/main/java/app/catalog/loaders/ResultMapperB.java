package app.catalog.loaders;

import app.catalog3.ImageMetadata;

/**
 * Casts whatever the wrapped function returns to ImageMetadata.
 */
public final class ResultMapperB implements mt.i_2 {
    public final wu.l_2 function;

    public ResultMapperB(wu.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (ImageMetadata) androidx.core.app.d_2.a(this.function, "$tmp0", obj, "p0", obj);
    }
}
