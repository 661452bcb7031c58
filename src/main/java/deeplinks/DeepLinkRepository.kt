package deeplinks

/**
 * Where the publications hub gets the deep links that opened the app.
 */
class DeepLinkRepository
