package library

/**
 * An item of the user's library that can be opened in the reader.
 */
open class LibraryItem : app.library3.Issue()
