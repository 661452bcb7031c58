package app.api

typealias ServiceProvider = app.storage.Storage
