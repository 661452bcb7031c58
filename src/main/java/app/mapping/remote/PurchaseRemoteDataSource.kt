package app.mapping.remote

import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Source of e-book access, licence and purchase answers; requests go to the service manager's
 * active service.
 */
class PurchaseRemoteDataSource(@JvmField val serviceManager: ServiceManager)
