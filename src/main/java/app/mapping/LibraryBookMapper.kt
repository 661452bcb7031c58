package app.mapping

import app.library4.LibraryBookItem
import app.storage.BookStorage

/**
 * Maps library books to and from their stored rows: [map] reads the download state stored for
 * the book, [update] writes the book's rows.
 */
object LibraryBookMapper {
    @JvmStatic
    fun map(item: LibraryBookItem): Int = BookStorage.syncStateOf(item)

    @JvmStatic
    fun update(item: LibraryBookItem) = BookStorage.save(item)
}
