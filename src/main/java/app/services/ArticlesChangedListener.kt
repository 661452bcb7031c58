package app.services

/**
 * Listens for changes of a feed's article list; the presenter receives the updated list.
 */
interface ArticlesChangedListener {
    val presenter: Any
}
