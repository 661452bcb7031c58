package app.content

/**
 * The content server's catalog and issue endpoints, as the API client builds them.
 */
interface ContentService
