package app.sources

import app.mapping.remote.BooksMyLibraryRemoteDataSource
import com.evsanor.pressreader.android.core.ServiceManager
import com.google.gson.Gson

/** The source of the books in the user's library on the active service; [gson] reads their stored JSON. */
class BookSource(
    val serviceManager: ServiceManager,
    val gson: Gson,
) {
    /** A my-library data source over the service manager. */
    fun myLibrary(): BooksMyLibraryRemoteDataSource = BooksMyLibraryRemoteDataSource(serviceManager)
}
