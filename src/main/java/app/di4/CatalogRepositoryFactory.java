package app.di4;

import app.books.BooksRepository;
import app.catalog2.DefaultBooksRepository;
import app.catalog2.StubBookRepository;
import app.catalog4.CatalogRepository;
import app.catalogsource.LocalCatalogSource;
import app.catalogsource.RemoteCatalogSourceFactory;
import app.inject.Provider;
import app.sources.BookSource;
import app.sources.IssueSource;
import app.sources.PublicationSource;

/**
 * Builds the books catalog repository from the remote and local sources. All sources are resolved
 * first; when the configuration turns books off, the stub repository is returned instead.
 */
public final class CatalogRepositoryFactory implements Provider<CatalogRepository> {
    public final ComponentConfig config;
    public final RemoteCatalogSourceFactory remoteSourceFactory;
    public final javax.inject.Provider<LocalCatalogSource> localSourceProvider;
    public final javax.inject.Provider<IssueSource> issueSourceProvider;
    public final javax.inject.Provider<PublicationSource> publicationSourceProvider;
    public final javax.inject.Provider<BookSource> bookSourceProvider;

    public CatalogRepositoryFactory(ComponentConfig config, RemoteCatalogSourceFactory remoteSourceFactory,
                                    javax.inject.Provider<LocalCatalogSource> localSourceProvider,
                                    javax.inject.Provider<IssueSource> issueSourceProvider,
                                    javax.inject.Provider<PublicationSource> publicationSourceProvider,
                                    javax.inject.Provider<BookSource> bookSourceProvider) {
        this.config = config;
        this.remoteSourceFactory = remoteSourceFactory;
        this.localSourceProvider = localSourceProvider;
        this.issueSourceProvider = issueSourceProvider;
        this.publicationSourceProvider = publicationSourceProvider;
        this.bookSourceProvider = bookSourceProvider;
    }

    @Override
    public CatalogRepository get() {
        BooksRepository remote = remoteSourceFactory.get();
        LocalCatalogSource local = localSourceProvider.get();
        IssueSource issues = issueSourceProvider.get();
        PublicationSource publications = publicationSourceProvider.get();
        BookSource books = bookSourceProvider.get();
        if (!issues.getBooksEnabled()) {
            return new StubBookRepository();
        }
        return new DefaultBooksRepository(remote, local.dependencies(issues.getAppConfiguration()),
                issues.licenses(local.getCache()), publications.purchases(), books.myLibrary());
    }
}
