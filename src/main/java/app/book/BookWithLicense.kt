/*
 * Pairs a book with its license, which may be null.
 */
package app.book

data class BookWithLicense(
    val book: Book,
    val license: BookLicense?
)
