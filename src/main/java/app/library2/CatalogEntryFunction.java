package app.library2;

import kotlin.jvm.functions.Function1;

/**
 * Works out the licensee of a catalog entry, with the message to show about it.
 */
public interface CatalogEntryFunction extends Function1<Object, BookOpener.LicenseeWithMessage> {
}
