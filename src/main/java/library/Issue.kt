package library

/**
 * An issue of the user's library.
 */
open class Issue : LibraryItem()
