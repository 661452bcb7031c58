package app.sources

import app.mapping.remote.LicenseRemoteDataSource
import app.startup.AppConfiguration
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager

/** The source of the user's book licences on the active service, and whether books are on at all. */
class IssueSource(
    val serviceManager: ServiceManager,
    val appConfiguration: AppConfiguration,
) {
    /** Whether the app's configuration turns books on. */
    val booksEnabled: Boolean
        get() = appConfiguration.books.enabled

    /** The licence data source over [generalInfo]. */
    fun licenses(generalInfo: Cache): LicenseRemoteDataSource = LicenseRemoteDataSource(serviceManager, generalInfo)
}
