package api

/**
 * The content server's data HTTP API, created through [app.storage.Storage] from its annotated
 * calls.
 */
interface DataApi
