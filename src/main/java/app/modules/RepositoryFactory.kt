package app.modules

import app.network.RequestClient
import app.repository.Repository
import app.storage.StorageDataSource

/**
 * Builds the repository from the module on every get, with the request client and device data
 * source of that moment. The request client provider must supply a RequestClient.
 */
class RepositoryFactory(
    private val module: RepositoryModule,
    private val requestClientProvider: javax.inject.Provider<*>,
    private val storageProvider: javax.inject.Provider<StorageDataSource>,
) : ct.d_2<Repository> {
    override fun get(): Repository =
        module.provideRepository(requestClientProvider.get() as RequestClient, storageProvider.get())
}
