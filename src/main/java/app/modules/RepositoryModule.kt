package app.modules

import app.network.RequestClient
import app.repository.Repository
import app.storage.StorageDataSource

/**
 * The object graph's module for the repository that joins the server and the device data.
 */
class RepositoryModule {

    fun provideRepository(requestClient: RequestClient, storage: StorageDataSource): Repository =
        Repository(requestClient, storage)
}
