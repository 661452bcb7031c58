/*
 * Chooses the books repository on each get(). All five dependencies are fetched from their
 * providers, then module.booksEnabled decides whether they are wired into a DefaultBooksRepository
 * or set aside for a StubBookRepository that takes none of them. The providers stay in public
 * fields typed as javax.inject.Provider, so each get() asks them again instead of reusing earlier
 * results.
 */
package app.di4

import app.books.BooksDependencies
import app.books.BooksRepository
import app.catalog2.DefaultBooksRepository
import app.catalog2.StubBookRepository
import app.mapping.remote.BooksMyLibraryRemoteDataSource
import app.mapping.remote.LicenseRemoteDataSource
import app.mapping.remote.PurchaseRemoteDataSource
import javax.inject.Provider

class RepositoryProvider(
    @JvmField val module: RegionHotspot,
    booksRemoteDataSourceProvider: ct.d_2<BooksRepository>,
    booksLocalDataSourceProvider: ct.d_2<BooksDependencies>,
    licenseRemoteDataSourceProvider: ct.d_2<LicenseRemoteDataSource>,
    purchaseRemoteDataSourceProvider: ct.d_2<PurchaseRemoteDataSource>,
    booksMyLibraryRemoteDataSourceProvider: ct.d_2<BooksMyLibraryRemoteDataSource>
) : ct.d_2<Any> {

    @JvmField
    val booksRemoteDataSourceProvider: Provider<BooksRepository> = booksRemoteDataSourceProvider

    @JvmField
    val booksLocalDataSourceProvider: Provider<BooksDependencies> = booksLocalDataSourceProvider

    @JvmField
    val licenseRemoteDataSourceProvider: Provider<LicenseRemoteDataSource> = licenseRemoteDataSourceProvider

    @JvmField
    val purchaseRemoteDataSourceProvider: Provider<PurchaseRemoteDataSource> = purchaseRemoteDataSourceProvider

    @JvmField
    val booksMyLibraryRemoteDataSourceProvider: Provider<BooksMyLibraryRemoteDataSource> =
        booksMyLibraryRemoteDataSourceProvider

    override fun get(): Any {
        // All five get() calls run before the flag is checked, so every dependency is created even
        // when books are disabled and the stub is returned.
        val remoteRepository = booksRemoteDataSourceProvider.get()
        val localRepository = booksLocalDataSourceProvider.get()
        val licenseRepo = licenseRemoteDataSourceProvider.get()
        val purchaseRepo = purchaseRemoteDataSourceProvider.get()
        val myLibraryRepo = booksMyLibraryRemoteDataSourceProvider.get()
        // The flag is read on every call rather than once at construction.
        return if (module.booksEnabled) {
            // The constructor takes the five values by position, in remote, local, license,
            // purchase and my-library order.
            DefaultBooksRepository(
                remoteRepository,
                localRepository,
                licenseRepo,
                purchaseRepo,
                myLibraryRepo
            )
        } else {
            StubBookRepository()
        }
    }
}
