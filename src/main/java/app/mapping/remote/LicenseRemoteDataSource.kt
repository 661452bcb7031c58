package app.mapping.remote

import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Source of e-book content licences: the service manager whose active service signs the
 * requests, and the installation info (device id) a licence is bound to.
 */
class LicenseRemoteDataSource(
    @JvmField val serviceManager: ServiceManager,
    @JvmField val generalInfo: Cache
)
