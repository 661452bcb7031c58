package com.evsanor.pressreader.android.publications.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.reader.views.TouchInterceptLayout
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.SearchView
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R

/**
 * The views of the search screen (layout fragment_search): the search field, the result tabs over
 * the result pages, and, in the same place as the pages, the suggestions and the loading status.
 */
class FragmentSearchBinding private constructor(
    private val rootView: LinearLayout,
    val searchView: SearchView,
    val searchResultsTabLayout: TabLayout,
    val searchResultsContainer: TouchInterceptLayout,
    val viewPager: ViewPager2,
    internal val suggestionsView: SearchSuggestionsView,
    val searchLoadingStatusView: LoadingStatusView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The tabs of the result pages. */
    val tabLayout: TabLayout
        get() = searchResultsTabLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSearchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding {
            val root = inflater.inflate(R.layout.fragment_search, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): FragmentSearchBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentSearchBinding(
                rootView as LinearLayout,
                required(R.id.search_view),
                required(R.id.search_results_tab_layout),
                required(R.id.search_results_container),
                required(R.id.view_pager),
                required(R.id.suggestions_view),
                required(R.id.search_loading_status_view),
            )
        }
    }
}
