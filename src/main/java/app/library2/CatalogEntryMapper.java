package app.library2;

import functional.Function;


/**
 * Casts each kotlin.jvm.functions.Function1 result to BookOpener.LicenseeWithMessage. A non-null result of another type
 * throws ClassCastException.
 */
public final class CatalogEntryMapper implements Function {

    public final kotlin.jvm.functions.Function1 source;
    public CatalogEntryMapper(CatalogEntryFunction source) {
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        return (BookOpener.LicenseeWithMessage) source.invoke(p0);
    }
}
