package app.details

import android.view.View
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter

class SearchVisibilityListener(private val fragment: SearchFragment) : Function1<Boolean, Unit> {

  /**
   * Sets the visibility of the result tabs, the pager and the suggestions
   * from [closeSearch] and the selected result type.
   */
  override fun invoke(closeSearch: Boolean) {
    val tab = fragment.viewModel.selectedPublication.value
    // Tabs stay visible while searching when a single result type other than All is selected.
    val splitTabs = tab !== null && tab !== SearchPagerAdapter.SearchResultType.All
    fragment.binding.searchResultsTabLayout.visibility = if (closeSearch || splitTabs) View.VISIBLE else View.GONE
    // The pager and the suggestions are exclusive: closing search shows the pager, otherwise the
    // suggestions.
    fragment.binding.viewPager.visibility = if (closeSearch) View.VISIBLE else View.GONE
    fragment.binding.suggestionsView.visibility = if (closeSearch) View.GONE else View.VISIBLE
  }
}
