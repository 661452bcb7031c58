/*
 * Handles two kinds of live data depending on type. With 0 it adds or removes the books section of
 * a search results adapter. Otherwise it stores a book lookup result on an article details view
 * and opens the book when the lookup succeeded. The books section sits right under the
 * publications section, which takes the first two rows when present.
 */
package app.publications.browse

import androidx.lifecycle.Observer
import app.core.Result
import app.core.isSuccess
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import fo.FeedItemModel
import feeditems.ListItem

class BooksSearchObserver(private val type: Int, private val context: Any?) : Observer<Any?> {
  public override fun onChanged(it: Any?) {
    when (type) {
      0 -> {
        val t = context as SearchResultsArticlesAdapter
        val searchResult = it as Result<List<*>>
        if (searchResult is Result.Success) {
          val books = searchResult.data
          when {
            books.isEmpty() -> {
              t.removeBooksSection()
            }
            else -> {
              // the publications section takes two rows above the books
              val publicationItems = if (t.isSearchPublications()) 2 else 0
              // With publications shown, the header lands at index 2 and its spacer at 3; without
              // them, at 0 and 1.
              val start = publicationItems

              var addedPositions = 0
              // Header and spacer are each inserted only if absent, so repeated results do not
              // duplicate them, and addedPositions counts only what went in so the insert
              // notification covers just the new rows.
              if (!t.mData.any { SearchResultsArticlesAdapter.isSearchBooks(it) }) {
                t.mData.add(start, ListItem(FeedItemModel(FeedItemModel.SectionType.SEARCH_BOOKS)))
                addedPositions++
              }
              if (!t.mData.any { it?.item is SearchResultsArticlesView.SpacerItem }) {
                t.mData.add(start + 1, ListItem(SearchResultsArticlesView.SpacerItem()))
                addedPositions++
              }
              t.notifyItemRangeInserted(start, addedPositions)
              t.addLoadMore()
            }
          }
        } else if (searchResult is Result.Error || searchResult is Result.Idle) {
          t.removeBooksSection()
        }
      }
      else -> {
        val t = context as ArticleDetailsView
        t.bookResult = it as Result<Issue>
        if (t.bookResult.isSuccess()) {
          t.openBook()
        }
        // Runs whatever the result, so non-success states also reach the view.
        t.refreshView()
      }
    }
  }
}
