/*
 * Handles two kinds of live data depending on type. With 0 it shows or removes the publications
 * section at the top of a search results adapter. Otherwise it applies a follower update to an
 * article details view's profile. The books and interests observers place their sections assuming
 * this section takes rows 0 and 1 when present.
 */
package app.publications.browse

import androidx.lifecycle.Observer
import app.core.Result
import app.events.ProfileFollowers
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import fo.FeedItemModel
import feeditems.ListItem

class SearchResultsObserver(private val type: Int, private val context: Any?) : Observer<Any?> {
  public override fun onChanged(it: Any?) {
    when (type) {
      0 -> {
        val t = context as SearchResultsArticlesAdapter
        val publicationsSearchResult = it as Result<PublicationsSearchResult>

        if (publicationsSearchResult is Result.Success) {
          val publications = publicationsSearchResult.data.newspapers.data
          when {
            publications.isNullOrEmpty() -> {
              t.removePublicationsSection()
            }
            else -> {
              // Header and footer are added, and clickHandler called, only the first time
              // publications appear; later results go straight to addLoadMore.
              if (!t.isSearchPublications()) {
                t.mData.apply {
                  add(0, ListItem(FeedItemModel(FeedItemModel.SectionType.SEARCH_PUBLICATIONS)))
                  add(1, ListItem(SearchResultsArticlesView.FooterItem()))
                  t.notifyItemRangeInserted(0, 2)
                  t.clickHandler?.invoke()
                }
              }
              t.addLoadMore()
            }
          }
        } else if (publicationsSearchResult is Result.Error || publicationsSearchResult is Result.Idle) {
          t.removePublicationsSection()
        }
      }
      else -> {
        val t = context as ArticleDetailsView
        val it1 = it as ProfileFollowers

        // Only an update whose profileId matches the shown profile is applied; with no profile
        // shown nothing changes.
        if (t.userProfile?.profileId == it1.profileId) {
          t.userProfile?.followedByCurrentUser = it1.followers.followedByCurrentUser
          t.refreshFollowButton()
        }
      }
    }
  }
}
