/*
 * On each page change, maps the position to a result type through selectedTypes. It loads articles
 * when the pager arrives on Articles from another type, then stores the type in the view model's
 * selectedPublication.
 */
package app.details

import androidx.viewpager2.widget.ViewPager2
import app.extensions.l
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import java.lang.ref.WeakReference

class TabPageChangeListener(fragment: SearchFragment, val adapter : SearchPagerAdapter) : ViewPager2.OnPageChangeCallback() {

    var currentDestination : SearchPagerAdapter.SearchResultType = SearchPagerAdapter.SearchResultType.All
    /**
     * Held weakly, so once the view model is collected, both calls do nothing.
     */
    val viewModelRef = WeakReference(fragment.viewModel)

    override fun onPageSelected(position: Int) {

        val destination = adapter.selectedTypes.toList()[position]
        val lastDestination = currentDestination

        if (destination != lastDestination && destination == SearchPagerAdapter.SearchResultType.Articles) {
            viewModelRef.get()?.loadArticles()
        }

        currentDestination = destination
        viewModelRef.get()?.selectedPublication?.l(destination)
    }
}
