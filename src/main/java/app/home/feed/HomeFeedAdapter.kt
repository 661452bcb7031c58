/*
 * Creates feed view holders from integer view types: known types get an inflated layout or a
 * custom view, and every other type falls back to FeedViewHolderFactory. The two placeholder types
 * get a height computed from the parent's measured height, and type -2 is afterwards resized from
 * the screen height. Type 26 needs advertisementViewBuilder from the app bootstrap, and type 16
 * forwards clicks to listener.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.AdvertisementViewBuilder
import app.galsalix.FeedItemHolder
import app.galsalix.ParallaxViewHolder
import app.galsalix.FeedViewHolderFactory
import app.galsalix.SectionHeaderViewHolder
import app.component.AppBootstrap
import app.publications.home.PublicationsHomeHolder
import app.display.DeviceUtils
import com.guardian.editions.R
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.mylibrary.DownloadedView
import com.evsanor.pressreader.android.view.AdWrapper

abstract class HomeFeedAdapter : FeedViewHolderFactory() {

    /**
     * This is set only in init when the bootstrap component exists; otherwise creating view type
     * 26 throws UninitializedPropertyAccessException.
     */
    lateinit var advertisementViewBuilder : AdvertisementViewBuilder
    /**
     * Receives item clicks from the publications view (type 16); clicks are dropped while it is
     * null.
     */
    var listener: ItemClickListener? = null

    init {
        AppBootstrap.instance?.appComponent?.let { advertisementViewBuilder = it.component.advertisementViewBuilder() }
    }

    /**
     * RssFeedAdapter handles its own view types first and calls this for the rest.
     */
    override fun createViewHolder2(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        val holder: ParallaxViewHolder<*> = when (viewType) {
            18 -> SectionItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.rss_section_header, parent, false))
            15 -> FeedItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.section_header, parent, false))
            1 -> SectionHeaderViewHolder.SectionHeaderViewHolderFactory.create(parent)
            1004 ->
                LayoutInflater.from(parent.context).inflate(R.layout.empty_feed, parent, false).apply {
                    // The tag is keyed by a string resource id and marks this view as a
                    // placeholder; type 1003 sets the same tag.
                    setTag(R.string.home_feed_show_placeholder, true)
                    // Half of the parent height without the side padding and twice the toolbar height
                    layoutParams.let {
                        // Example: measuredHeight 1000, side padding 40 and toolbar height 56 give
                        // 960 − 112 = 848, halved to 424. The float is truncated before the
                        // integer halving.
                        val padding = parent.measuredHeight - resources.getDimensionPixelOffset(R.dimen.main_side_padding)
                        it.height = (padding - 2 * resources.getDimension(R.dimen.toolbar_height)).toInt() / 2
                        // inflate with attachToRoot false already gave the view params from
                        // parent; reassigning them applies the new height.
                        layoutParams = it
                    }
                }.run { EmptyFeedViewHolder(this) }

            1003 ->
                LayoutInflater.from(parent.context).inflate(R.layout.no_bookmarks, parent, false).apply {
                    setTag(R.string.home_feed_show_placeholder, true)
                    // Half of the parent height without the side padding and twice the toolbar height
                    layoutParams.let {
                        // Same sizing as the empty-feed placeholder, so a 1000-pixel parent again
                        // yields 424 with the example dimensions.
                        val padding = parent.measuredHeight - resources.getDimensionPixelOffset(R.dimen.main_side_padding)
                        it.height = (padding - 2 * resources.getDimension(R.dimen.toolbar_height)).toInt() / 2
                        layoutParams = it
                    }
                }.run { NoBookmarksViewHolder(this) }

            26 -> {
                // Each ad holder gets its own new AdWrapper, so bound ads are not shared between
                // holders.
                AdvertisementViewHolder(AdWrapper(parent.context), advertisementViewBuilder)
            }
            1002 -> DownloadedViewHolder(DownloadedView(parent.context, null))
            16 -> {
                val itemView = PublicationsHomeView(parent.context, null)
                // Only plain clicks reach listener; the long-click callback is left empty.
                itemView.setListener(object :
                    PublicationsHomeView.Listener {
                    override fun onItemClick(view: View) {
                        listener?.onItemClick(view)
                    }

                    override fun onItemLongClick(view: View) {}
                })
                PublicationsHomeHolder(itemView)
            }
            else -> super.createViewHolder2(parent, viewType)
        }

        // Sixty percent of the screen height
        if (viewType == -2) {
            // Type -2 is not matched above, so its holder comes from the superclass before being
            // resized; a screen 2000 pixels tall gives 1200.
            val screenSize = DeviceUtils.getScreenSize(parent.context)
            holder.itemView.layoutParams.height = (screenSize.y * 0.6).toInt()
        }

        return holder
    }

    interface ItemClickListener {
        fun onItemClick(view: View)
    }
}
