/*
 * Feed row that holds the horizontal interests carousel. bind stores the home feed callbacks in
 * listener, where InterestClickListener reads them. unbind clears them, so cell taps after that do
 * nothing. The carousel's adapter must already be a ListAdapter of Interest when bind runs,
 * because bind casts it.
 */
package app.galsalix

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.article.ui.PagePicker
import app.catalog.Interest
import app.article.actions2.ReadingSource
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedview.FeedViewListener
import fo.Item
import fo.InterestsFeedItemModel
import homefeed.HomeFeedCallbacks

public class InterestsViewHolder(
    itemView: View
) : ParallaxViewHolder<Item>(itemView) {

    public val carousel: RecyclerView = itemView.findViewById(R.id.interests_carousel)
    public var listener: HomeFeedCallbacks? = null

    override fun unbind() {
        listener = null
    }

    override fun bind(
        service: Service,
        model: Item,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Throws ClassCastException if the row is given any other kind of Item.
        val interestsModel: InterestsFeedItemModel = model as InterestsFeedItemModel
        this.listener = listener
        val cellAdapter: ListAdapter<Interest, RecyclerView.ViewHolder> =
            carousel.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>
        cellAdapter.submitList(null)
    }

    public companion object {
        /**
         * Two interests count as the same item when their names match. Their contents count as
         * equal when their ids match.
         */
        public val DIFF_CALLBACK: DiffUtil.ItemCallback<Interest> = object : DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
