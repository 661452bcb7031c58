package app.sources

import app.mapping.remote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.ServiceManager

/** The source of book purchases on the active service. */
class PublicationSource(val serviceManager: ServiceManager) {
    /** A purchase data source over the service manager. */
    fun purchases(): PurchaseRemoteDataSource = PurchaseRemoteDataSource(serviceManager)
}
