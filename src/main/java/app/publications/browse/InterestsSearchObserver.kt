/*
 * Handles two kinds of live data depending on type. With 0 it adds or removes the interests
 * section of a search results adapter. Otherwise it checks that the value is text style defaults
 * and refreshes an article details view's placeholder. The interests header and its loading row go
 * below the publications and books rows.
 */
package app.publications.browse

import androidx.lifecycle.Observer
import app.article.ui.TextStyles
import app.core.Result
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import fo.FeedItemModel
import feeditems.ListItem

class InterestsSearchObserver(private val type: Int, private val context: Any?) : Observer<Any?> {
  public override fun onChanged(it: Any?) {
    when (type) {
      0 -> {
        val t = context as SearchResultsArticlesAdapter
        val searchResult = it as Result<List<*>>
        if (searchResult is Result.Success) {
          val topics = searchResult.data
          when {
            topics.isEmpty() -> {
              t.removeInterestsSection()
            }
            else -> {
              // the publications section and the books section each take two rows above the interests
              val publicationItems = if (t.isSearchPublications()) 2 else 0
              // Books are detected by their spacer row; with publications and books both present,
              // start is 2 + 2 = 4, so the header goes at 4 and the loading row at 5.
              val spacerItems = if (t.mData.any { it?.item is SearchResultsArticlesView.SpacerItem }) 2 else 0
              val start = publicationItems + spacerItems

              var addedPositions = 0
              // Each row is added only if missing, and addedPositions limits the insert
              // notification to the new rows.
              if (!t.mData.any { SearchResultsArticlesAdapter.isSearchInterests(it) }) {
                t.mData.add(start, ListItem(FeedItemModel(FeedItemModel.SectionType.SEARCH_INTERESTS)))
                addedPositions++
              }
              if (!t.mData.any { it?.item is SearchResultsArticlesView.LoadingItem }) {
                t.mData.add(start + 1, ListItem(SearchResultsArticlesView.LoadingItem()))
                addedPositions++
              }
              t.notifyItemRangeInserted(start, addedPositions)
              t.addLoadMore()
            }
          }
        } else if (searchResult is Result.Error || searchResult is Result.Idle) {
          t.removeInterestsSection()
        }
      }
      else -> {
        val t = context as ArticleDetailsView
        it as TextStyles.TextStyleDefaults
        t.refreshPlaceholder()
      }
    }
  }
}
