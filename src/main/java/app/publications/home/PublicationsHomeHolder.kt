/*
 * Binds a publications feed item into a PublicationsHomeView. A saved view state is reused only
 * while the bound data hashes the same as on the previous bind.
 */
package app.publications.home

import android.os.Parcelable
import android.view.View
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ParallaxViewHolder
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import feeditems.Item
import feeditems.PublicationModel
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

class PublicationsHomeHolder(view: View) : ParallaxViewHolder<Item>(view) {
	override fun bind(service: Service, model: Item, listener: HomeFeedCallbacks, view: FeedViewListener?, articlePreviewLayoutManager: PagePicker, mode: ReadingSource) {
		// model must be a PublicationModel and itemView a PublicationsHomeView, or the casts
		// throw.
		with(model as PublicationModel) {
			val view = itemView as PublicationsHomeView
			view.apply {
				setSingleTitle(data.isSingleTitle)
				setIdObject(data.filter)
			}
			// For example, binding data that hashes to 42 right after 42 reuses savedState, while
			// any other hash passes null and drops savedState.
			val hash = data.hashCode()
			// the saved state only belongs to the same data
			val state = if (lastHash == hash) savedState else null.also { savedState = null }
			view.bindPublications(data.run {
				// Issues are shown when there are any, otherwise the newspapers; a null thumbnail
				// URL becomes an empty string.
				issues.ifEmpty { newspapers }.toHubItemViewPublications()
			}, data.thumbnailUrl ?: "", state, NewspaperFilter.Mode.All)

			lastHash = hash
		}
	}

	/**
	 * bind only reads this state and clears it.
	 */
	var savedState: Parcelable? = null
	/**
	 * Starts at 0, so a first bind whose data hashes to 0 counts as the same data.
	 */
	var lastHash: Int = 0

	/**
	 * Recycling leaves savedState and lastHash as they are.
	 */
	override fun recycle() {
	}
}
