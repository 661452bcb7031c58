package app.mapping.remote

import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Source of the user's e-book library (list and removal); requests go to the service manager's
 * active service.
 */
class BooksMyLibraryRemoteDataSource(@JvmField val serviceManager: ServiceManager)
