package app.library2;

/**
 * Works out the licensee of a catalog entry, with the message to show about it.
 */
public interface CatalogEntryFunction extends wu.Function1<Object, BookOpener.LicenseeWithMessage> {
}
