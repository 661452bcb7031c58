package app.borrow

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.book.Book
import app.catalog4.CatalogRepository
import app.library2.BookOpener

/** The borrowing of books from the books catalog: checks the user's access and checks a book out. */
class BorrowViewModel(
    private val catalogRepository: CatalogRepository,
    private val bookOpener: BookOpener,
    val analyticsTracker: AnalyticsTracker,
    val userData: Any?,
) : ViewModel() {
    /** Whether the user may borrow books now. */
    fun canBorrow(): jt.s_2<Boolean> = catalogRepository.hasAccess()

    /** Checks [book] out to the user. */
    fun borrow(book: Book): jt.s_2<Unit> = bookOpener.purchaseBook(book, false)
}
