/*
 * Builds a new PurchaseRemoteDataSource on each get(), taking the ServiceManager from the stored
 * provider at call time rather than at construction.
 */
package app.di4

import app.mapping.remote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class PurchaseRepositoryProvider(
    @JvmField val module: RegionHotspot,
    serviceManagerProvider: ct.d_2<ServiceManager>
) : ct.d_2<Any> {

    @JvmField
    val serviceManagerProvider: Provider<ServiceManager> = serviceManagerProvider

    override fun get(): Any {
        val serviceManager = serviceManagerProvider.get()
        return PurchaseRemoteDataSource(serviceManager)
    }
}
