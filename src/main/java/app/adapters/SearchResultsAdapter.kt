package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/**
 * The list of payment options (bundles) set up by [config]; rows are built and bound by its
 * delegate. Entries that are not bundles are left out.
 */
class SearchResultsAdapter(private val config: AdapterConfig) : RecyclerView.Adapter<BundleOptionDelegate.Holder>() {

    private val items = ArrayList<Bundle>()

    /** Replaces the shown options; a null list clears them. */
    fun setItems(list: List<*>?) {
        items.clear()
        list?.filterIsInstanceTo(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleOptionDelegate.Holder =
        config.adapterDelegate.createHolder(parent)

    override fun onBindViewHolder(holder: BundleOptionDelegate.Holder, position: Int) {
        config.adapterDelegate.bind(holder, items[position])
    }
}
