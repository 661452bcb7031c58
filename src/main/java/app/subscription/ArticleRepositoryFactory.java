/*
 * Supplies a new LibraryViewModel on each get(). It builds the view model from six sources: book
 * opener, catalog repository, reading-books holder, collection-books holder, library sync and
 * library catalog. The factory keeps no view model, so each call yields a separate instance, and
 * the sources are only stored until then.
 */
package app.subscription;

import app.catalog4.CatalogRepository;
import dagger.Lazy;
import app.settings.Provider;
import app.di3.BookLibrarySync;
import app.di3.CollectionBooksHolder;
import app.di3.ReadingBooksHolder;
import app.library2.BookOpener;
import app.library3.MyLibraryCatalog;

public final class ArticleRepositoryFactory implements Provider<LibraryViewModel> {
    public final Lazy<BookOpener> bookOpenerProvider;
    public final Lazy<CatalogRepository> catalogRepositoryProvider;
    /**
     * Holds the ReadingBooksHolder source, which is passed third to the view model.
     */
    public final Lazy<ReadingBooksHolder> downloadProvider;
    public final Lazy<CollectionBooksHolder> collectionBooksHolderProvider;
    public final Lazy<BookLibrarySync> bookLibrarySyncProvider;
    public final Lazy<MyLibraryCatalog> myLibraryCatalogProvider;

    /**
     * Parameters arrive in the view model's constructor order. Nothing is resolved here, so
     * constructing the factory never touches the sources.
     */
    public ArticleRepositoryFactory(Provider<BookOpener> bookOpenerProvider,
                              Provider<CatalogRepository> catalogRepositoryProvider,
                              Provider<ReadingBooksHolder> downloadProvider,
                              Provider<CollectionBooksHolder> collectionBooksHolderProvider,
                              Provider<BookLibrarySync> bookLibrarySyncProvider,
                              Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
        this.bookOpenerProvider = bookOpenerProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.downloadProvider = downloadProvider;
        this.collectionBooksHolderProvider = collectionBooksHolderProvider;
        this.bookLibrarySyncProvider = bookLibrarySyncProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    }

    @Override
    public final LibraryViewModel get() {
        // Resolves all six sources on every call, in argument order. A source that throws stops
        // construction before any view model exists, and sources after it are never asked.
        return new LibraryViewModel(
                bookOpenerProvider.get(),
                catalogRepositoryProvider.get(),
                downloadProvider.get(),
                collectionBooksHolderProvider.get(),
                bookLibrarySyncProvider.get(),
                myLibraryCatalogProvider.get()
        );
    }
}
