package app.services

/**
 * The HTTP API of the content server, created by the service provider from its annotated calls.
 */
interface ApiService
