package storage

typealias ServiceStore = store.ServiceStore
