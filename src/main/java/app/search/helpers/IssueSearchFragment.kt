package app.search.helpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.reader.toolbar.SearchResultsFragment
import brivatia.BrivaTiaFragment
import com.guardian.editions.R
import services.ServiceProvider

/**
 * Search inside one issue: the articles of the issue "issue_cid" that match "search_text" (the
 * arguments), listed as the article search lists them, on the current service.
 */
class IssueSearchFragment : BrivaTiaFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.search_results_container
            isClickable = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val args = arguments ?: Bundle()
        val query = SearchQuery(args.getString("search_text").orEmpty())
        query.json.put("cid", args.getString("issue_cid"))
        childFragmentManager.beginTransaction()
            .replace(R.id.search_results_container, SearchResultsFragment(ServiceProvider.getCurrentService(), query))
            .commit()
    }
}
