package app

/**
 * Module for the account component's storage bindings.
 *
 * @property inMemory whether the stores are kept in memory only rather than on disk.
 */
class StorageModule(val inMemory: Boolean)
