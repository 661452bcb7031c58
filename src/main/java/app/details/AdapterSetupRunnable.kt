package app.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.hub.PublicationsHubViewModel
import app.publications.browse.HubItemAdapter

/**
 * Sets up the hub's first section adapter once the list has been laid out: the adapter gets the
 * list's measured width and the first items, and is kept on the fragment for later results.
 */
class AdapterSetupRunnable(
    private val view: View,
    private val fragment: PublicationsHubFragment,
    private val recyclerView: RecyclerView,
    private val items: List<Any>,
) : Runnable {

    override fun run() {
        val adapter = HubItemAdapter(HubItemListener(fragment)) { issue ->
            // A publication opens its order page.
            fragment.viewModel.handleEvent(
                PublicationsHubViewModel.PublicationsHubEvent.OpenOrder(null, null, issue.cid)
            )
        }
        adapter.recyclerWidth = view.measuredWidth
        adapter.setItems(items)
        fragment.sectionAdapter = adapter
        recyclerView.adapter = adapter
    }
}
