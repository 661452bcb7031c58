/*
 * On a successful result, stops the swipe refresh, gives the collection group to the pager
 * adapter, and scrolls the pager to the view model's selected collection.
 */
package app.home

import androidx.viewpager.widget.ViewPager

import app.collections.CollectionGroup
import app.core.Result
import app.core.isSuccess

import com.guardian.editions.R

class CollectionsLoadedHandler(private val fragment: HomeFragment) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result.isSuccess()) {
            fragment.swipeRefreshLayout?.isRefreshing = false
            fragment.pagerAdapter.collections = result.data as CollectionGroup?
            fragment.pagerAdapter.notifyDataSetChanged()
            fragment.view?.findViewById<ViewPager>(R.id.pager)?.let { pager ->
                val selectedIndex = fragment.pagerAdapter.collections?.indexOfFirst {
                    it.id == fragment.viewModel.selectedCollection?.id
                } ?: 0
                // selectedIndex is -1 when no collection matches the selection, and falls back to
                // 0 only when the adapter's collections are null.
                pager.setCurrentItem(selectedIndex, true)
            }
        }
    }
}
