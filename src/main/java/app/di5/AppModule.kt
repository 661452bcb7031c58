package app.di5

/** The API factories' module under the name they use: the app's [ProvidersModule]. */
typealias AppModule = ProvidersModule
