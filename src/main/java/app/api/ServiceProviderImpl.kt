package app.api

typealias ServiceProviderImpl = app.storage.CacheStore
