package app.bookservices

/**
 * The books web services the books repository is built with; the requests themselves are made
 * through RestRequest against the service manager's current service.
 */
class BooksServices
