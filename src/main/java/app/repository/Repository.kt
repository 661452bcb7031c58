package app.repository

import app.network.RequestClient
import app.storage.StorageDataSource

/**
 * Reaches the app's data through the server ([requestClient]) and the device ([storage]).
 */
class Repository(val requestClient: RequestClient, val storage: StorageDataSource)
