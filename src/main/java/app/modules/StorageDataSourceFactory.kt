package app.modules

import app.storage.StorageDataSource

/**
 * Builds the device data source from the storage module on every get.
 */
class StorageDataSourceFactory(private val module: StorageModule) : ct.d_2<StorageDataSource> {
    override fun get(): StorageDataSource = module.provideStorageDataSource()
}
