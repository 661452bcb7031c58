/*
 * Forwards home feed item clicks to the NortaFenAdapter's clickListener and does nothing when none
 * is set.
 */
package app.nortafen

import android.view.View
import app.home.feed.HomeFeedAdapter

class HubViewClickAdapter(
    val nortaFen: NortaFenAdapter
) : HomeFeedAdapter.ItemClickListener {
    override fun onItemClick(view: View) {
        nortaFen.clickListener?.onViewClick(view)
    }
}
