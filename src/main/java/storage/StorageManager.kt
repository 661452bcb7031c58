package storage

/** The app's storage service, handed out by the core component. */
open class StorageManager
