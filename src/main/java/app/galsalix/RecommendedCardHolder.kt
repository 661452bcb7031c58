/*
 * Binds the recommended-content card from its state ordinal: either empty-state texts with a
 * choose-interests button, or half-empty texts with their own action. Views that are not found are
 * null, and their updates are skipped.
 */
package app.galsalix

import android.widget.LinearLayout
import android.widget.TextView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import app.collection.FlowClickListener
import app.feedevents.FeedViewListener
import app.feeditems.Item
import homefeed.HomeFeedCallbacks

class RecommendedCardHolder(view: LinearLayout) : FeedViewHolder<Item>(view) {
    private val titleView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_title)
    private val textView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_text)
    private val buttonView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_button)

    override fun unbind() {

    }

    override fun bind(
        service: Service,
        item: Item,
        listener: HomeFeedCallbacks,
        feedListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Throws if the item is not a RecommendedModel.
        item as RecommendedModel
        val state = item.state
        // branches are chosen by the ordinal of the card state
        when (state.ordinal) {
            // Ordinals 0 and 2 share the empty-state texts, and their button calls
            // setLoading(false) through DismissClickListener. Any ordinal other than 0, 1 or 2
            // leaves the views as they are, including texts and listeners from an earlier bind.
            0,
            2 -> {
                titleView?.setText(R.string.newsfeed_recommended_card_empty)
                textView?.setText(R.string.newsfeed_recommended_card_empty_description)
                buttonView?.setText(R.string.onboarding_choose_interests)
                buttonView?.setOnClickListener(DismissClickListener(listener))
            }

            1 -> {
                titleView?.setText(R.string.newsfeed_recommended_card_halfempty)
                textView?.setText(R.string.newsfeed_recommended_card_halfempty_description)
                buttonView?.setText(R.string.newsfeed_recommended_card_halfempty_action)
                buttonView?.setOnClickListener(FlowClickListener(listener, 1))
            }
        }

    }

    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
