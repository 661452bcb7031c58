package app.di5

/** The module the catalog loader binding is declared in; it holds no state. */
class ServiceModule
