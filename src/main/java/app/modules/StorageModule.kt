package app.modules

import android.content.Context
import app.storage.StorageDataSource

/**
 * The object graph's module for the data kept on the device.
 */
class StorageModule(private val context: Context) {

    fun provideStorageDataSource(): StorageDataSource = StorageDataSource(context.applicationContext ?: context)
}
