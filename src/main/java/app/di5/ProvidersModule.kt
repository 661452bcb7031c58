package app.di5

/**
 * The module whose provide methods the app component calls for the network services, Gson and
 * the other app-wide objects; it keeps no state of its own.
 */
class ProvidersModule
