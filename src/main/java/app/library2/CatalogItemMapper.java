/*
 * Turns a CatalogItemFunction into a functional.Function, casting each result to
 * BookOpener.LicenseeWithMessage; a non-null result of another type throws ClassCastException.
 */
package app.library2;

import functional.Function;
import kotlin.jvm.functions.Function1;

public final class CatalogItemMapper implements Function {

    public final Function1 source;
    public CatalogItemMapper(CatalogItemFunction source) {
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        return (BookOpener.LicenseeWithMessage) source.invoke(p0);
    }
}
