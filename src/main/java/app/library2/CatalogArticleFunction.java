package app.library2;

/**
 * Works out the licensee of a catalog article, with the message to show about it.
 */
public interface CatalogArticleFunction extends wu.Function1<Object, BookOpener.LicenseeWithMessage> {
}
