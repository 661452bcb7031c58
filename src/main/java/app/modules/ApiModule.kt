package app.modules

/**
 * The object graph's module for the server API: the factories that build the API service are
 * created with it.
 */
class ApiModule
