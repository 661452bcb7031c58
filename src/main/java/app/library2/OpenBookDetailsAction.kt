/*
 * Zero-argument action that passes the stored OpenBookDetails to onOpen when invoked.
 */
package app.library2

// Attempt to open the book
class OpenBookDetailsAction(
    val onOpen: (BookOpener.OpenBookDetails) -> Unit,
    val openBookDetails: BookOpener.OpenBookDetails
) : () -> Unit {
    override operator fun invoke() {
        onOpen(openBookDetails)
    }
}
