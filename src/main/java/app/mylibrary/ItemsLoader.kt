package app.mylibrary

import app.library3.MyLibraryCatalog
import app.library3.Issue
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.Callable

/**
 * Reloads the catalog, first clearing both the current selection and the item list.
 */
internal class ItemsLoader(private val viewModel: MyLibraryViewModel) : Callable<List<Issue>> {
    override fun call(): List<Issue> {
        with(viewModel) {
            selectedItems.clear()
            // Runs on io; the selection's views are told on the main thread.
            AndroidSchedulers.mainThread().scheduleDirect { selectedItemsSubject.onNext(selectedItems) }
            items.clear()

            // Drop the catalog's cached items so they are read again
            synchronized(MyLibraryCatalog.lock) {
                myLibraryCatalog.items = null
            }

            // Read after the cache reset so the catalog loads afresh; the result is sorted with
            // CalendarIssueDateComparator.
            @Suppress("UNCHECKED_CAST")
            val list = myLibraryCatalog.itemList as List<Issue>
            return list.sortedWith(CalendarIssueDateComparator<Issue>())
        }
    }
}
