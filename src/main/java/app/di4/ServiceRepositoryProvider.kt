/*
 * Creates a fresh LicenseRemoteDataSource on each get(), combining the current ServiceManager with
 * the Cache from generalInfoProvider; neither value is kept between calls.
 */
package app.di4

import app.mapping.remote.LicenseRemoteDataSource
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class ServiceRepositoryProvider(
    @JvmField val module: RegionHotspot,
    serviceManagerProvider: ct.d_2<ServiceManager>,
    generalInfoProvider: ct.d_2<Cache>
) : ct.d_2<Any> {

    @JvmField
    val serviceManagerProvider: Provider<ServiceManager> = serviceManagerProvider

    @JvmField
    val generalInfoProvider: Provider<Cache> = generalInfoProvider

    /**
     * Both providers are queried on each call, the service manager first and then the cache,
     * before the data source is built.
     */
    override fun get(): Any {
        val serviceManager = serviceManagerProvider.get()
        val generalInfoRepo = generalInfoProvider.get()
        return LicenseRemoteDataSource(serviceManager, generalInfoRepo)
    }
}
