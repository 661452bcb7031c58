package app.booksearch

/** The feed flags a book search asks for (featured, new releases, just added). */
typealias FlagType = FeedCategory
