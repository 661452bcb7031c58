package app.library2;

/**
 * Works out the licensee of a catalog item, with the message to show about it.
 */
public interface CatalogItemFunction extends wu.Function1<Object, BookOpener.LicenseeWithMessage> {
}
