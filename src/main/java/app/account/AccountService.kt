package app.account

/**
 * The account HTTP API of the content server, created by the API client from its annotated calls.
 */
interface AccountService
