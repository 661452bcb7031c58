package app.galsalix

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.feedevents.FeedViewListener
import app.feeditems.Item
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.guardian.editions.R
import homefeed.HomeFeedCallbacks

/**
 * A feed card that offers to follow one publication; the button shows whether it is followed.
 */
class NewspaperViewHolder(itemView: View) : FeedViewHolder<Item>(itemView) {

    @JvmField
    var service: Service? = null

    @JvmField
    var publication: Publication = Publication()

    /** The state asked for by the last click, before the server confirmed it. */
    @JvmField
    var favorite: Boolean = false

    /** The state the card shows. */
    @JvmField
    var isFavorite: Boolean = false

    /** The follow requests under way for this card; dropped when the card is unbound. */
    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()

    private val followButton: Button? = itemView.findViewById(R.id.newsfeed_recommended_card_button)
    private val titleView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_title)

    override fun bind(
        service: Service,
        model: Item,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        this.service = service
        titleView?.text = publication.title
        updateFavoriteState()
    }

    override fun unbind() {
        service = null
        disposables.clear()
    }

    /** Shows on the button whether the publication is followed. */
    fun updateFavoriteState() {
        val button = followButton ?: return
        button.isSelected = isFavorite
        button.setText(if (isFavorite) R.string.following else R.string.follow)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
