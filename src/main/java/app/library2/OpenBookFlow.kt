package app.library2

import app.book.Book

/**
 * Emits the open details right away for an offline result; otherwise loads the book and runs it
 * through the open pipeline.
 */
class OpenBookFlow(private val controller: BookOpener, private val book: Book?, private val reload: Boolean) :
    (BookOpener.BookOpenResult) -> jt.s_2<BookOpener.OpenBookDetails> {

    override fun invoke(openBookResult: BookOpener.BookOpenResult): jt.s_2<BookOpener.OpenBookDetails> = when (openBookResult) {
        is BookOpener.BookOpenResult.Offline -> jt.s_2.i(
            BookOpener.OpenBookDetails(
                openBookResult.myLibraryBookItem,
                BookOpener.LicenseeWithMessage(openBookResult.license, null)
            )
        )
        is BookOpener.BookOpenResult.Empty -> {
            // A null book yields jt.s_2.h with an exception instead of throwing here.
            val source = if (book != null) {
                // Only a book without content is fetched again by cid; a book with content is used
                // as given.
                if (book.getContent() == null) controller.booksRepository.findPublication(book.cid)
                else jt.s_2.i(book)
            } else {
                jt.s_2.h(Exception("Book can not be null."))
            }
            // BookOpenLoader is nested innermost, then SampleRemovalAction, then OpenBookAction, and
            // PairToState outermost.
            wt.r_2(
                wt.m_2(
                    wt.k_2(
                        wt.m_2(source, BookOpenLoader(controller, reload)),
                        SampleRemovalAction(controller, reload)
                    ),
                    OpenBookAction(controller, reload)
                ),
                PairToState
            )
        }
    }
}
