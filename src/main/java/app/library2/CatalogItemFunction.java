package app.library2;

import kotlin.jvm.functions.Function1;

/**
 * Works out the licensee of a catalog item, with the message to show about it.
 */
public interface CatalogItemFunction extends Function1<Object, BookOpener.LicenseeWithMessage> {
}
