/*
 * Forwards scroll-state changes and scroll offsets to the books row view. It passes only the
 * RecyclerView, not the new state or dx and dy.
 */
package app.publications.ui

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.view.BooksRowView

internal class BooksScrollListener(private val booksRowView: BooksRowView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        booksRowView.onListScrolled(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        booksRowView.onListScrolled(recyclerView)
    }
}
