/*
 * Feed holder for advertisement items: HomeFeedAdapter creates it for view type 26 with a fresh
 * AdWrapper and its advertisementViewBuilder.
 */
package app.home.feed

import android.view.View
import android.view.ViewGroup
import app.ads.AdvertisementViewBuilder
import app.article.actions2.FlowType
import app.article.ui.PagePicker
import app.feeditems.AdvertisementItem
import app.galsalix.FeedViewHolder
import app.feeditems.Item
import app.feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.AdWrapper

internal class AdvertisementViewHolder(itemView: AdWrapper, private val viewBuilder: AdvertisementViewBuilder) : FeedViewHolder<Item>(itemView) {

	private val adView: View = itemView

	override fun bind(
            service: Service,
			model: Item,
			listener: HomeFeedCallbacks,
			feedViewListener: FeedViewListener?,
            articlePreviewLayoutManager: PagePicker,
            mode: FlowType
    ) {
		// The cast throws for anything but an AdvertisementItem; the view built from its
		// advertisement is added as a child of the AdWrapper.
		model as AdvertisementItem
		(adView as ViewGroup).addView(viewBuilder.build(adView.context, model.advertisement))
	}

	/**
	 * Nothing is removed here, so a child added in bind stays in the wrapper.
	 */
	override fun unbind() {
		// Do nothing
	}

	companion object {
		const val TYPE_ADVERTISEMENT = 0
	}
}
