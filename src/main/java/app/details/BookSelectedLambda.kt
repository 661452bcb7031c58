package app.details

import androidx.lifecycle.Observer
import app.book.Book

/**
 * Opens the book picked in the search results, over the dialog router; the opening requests live
 * as long as this observer, that is as long as the search screen's view.
 */
class BookSelectedLambda(private val fragment: SearchFragment) : Observer<Book?> {
    private val disposables = lt.a_2()

    override fun onChanged(value: Book?) {
        val book = value ?: return
        val activity = fragment.activity ?: return
        fragment.navigator.open(book, activity, fragment.dialogRouter, disposables)
    }
}
