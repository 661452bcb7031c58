/*
 * Binds the header row shown above a feed section, and everything it shows comes from the section
 * type. bind casts the item to FeedItemModel and calls bindModel, which subclasses may override,
 * and bindModel reaches bindSection. bindSection sets the title text and size, the container
 * margin, the elevation, the see-all label, the icon and the top divider. It also wires the label
 * and the image to click listeners that call back into the same HomeFeedCallbacks. Holders are
 * recycled across types, so each of these values is set on every bind rather than left at its
 * inflated default.
 */
package app.galsalix

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.article.ui.PagePicker
import app.article.actions2.ReadingSource
import app.startup.AppConfiguration
import app.di4.AppComponent
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedview.FeedViewListener
import fo.FeedItemModel
import fo.Item
import homefeed.HomeFeedCallbacks

public open class SectionHeaderViewHolder(
    itemView: View
) : ParallaxViewHolder<Item>(itemView) {

    public val title: TextView
    public val titleContainer: ViewGroup
    public val image: ImageView
    public val label: TextView
    public val topDivider: View
    public val bottomDivider: View
    /**
     * Read in the property initializer, so it holds the inflated value before any bind can change
     * it.
     */
    private val defaultElevation: Float = ViewCompat.getElevation(itemView)

    /**
     * Declared final, so subclasses such as SubtitleSectionHeaderViewHolder cannot add work to
     * unbind.
     */
    final override fun unbind() {
        // no-op
    }

    public override fun bind(
        service: Service,
        model: Item,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Throws ClassCastException for an item that is not a FeedItemModel. feedViewListener is
        // not passed on.
        bindModel(service, model as FeedItemModel, listener, articlePreviewLayoutManager, mode)
    }

    /**
     * Open hook that sits between bind and bindSection. The base version uses only the section
     * type and the listener.
     */
    public open fun bindModel(
        service: Service,
        model: FeedItemModel,
        listener: HomeFeedCallbacks,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        bindSection(model.sectionType, listener)
    }

    public fun bindSection(type: FeedItemModel.SectionType, listener: HomeFeedCallbacks) {
        val context: Context = itemView.context
        var sectionTitle: String? =
            context.getString(R.string.newspaper_details_label)
        // An empty newspaper label falls back to its placeholder string. The online title below
        // falls back the same way, to online_stories.
        if (sectionTitle?.isEmpty() == true) {
            sectionTitle =
                context.getString(R.string.newspaper_details_label_placeholder)
        }
        var onlineTitle: String? =
            context.getString(R.string.home_collection_name)
        if (onlineTitle?.isEmpty() == true) {
            onlineTitle = context.getString(R.string.online_stories)
        }

        var titleText: String? = null
        // NEWSPAPER and HEADER share the newspaper label and RSS uses the online title. Each
        // remaining type maps to one fixed string.
        when (type) {
            FeedItemModel.SectionType.NEWSPAPER, FeedItemModel.SectionType.HEADER -> {
                titleText = sectionTitle
            }

            FeedItemModel.SectionType.RSS -> titleText = onlineTitle
            FeedItemModel.SectionType.DOWNLOADED -> titleText =
                context.getString(R.string.my_downloads)

            FeedItemModel.SectionType.BOOKMARKS -> titleText =
                context.getString(R.string.saved_articles)

            FeedItemModel.SectionType.INTERESTS -> titleText =
                context.getString(R.string.recommended_interests)

            FeedItemModel.SectionType.SEARCH_PUBLICATIONS -> titleText =
                context.getString(R.string.local_store_title)

            FeedItemModel.SectionType.SEARCH_INTERESTS -> titleText =
                context.getString(R.string.userinterests_title)

            FeedItemModel.SectionType.SEARCH_STORIES -> titleText =
                context.getString(R.string.stories)

            FeedItemModel.SectionType.SEARCH_BOOKS -> titleText = context.getString(R.string.books)
        }

        title.text = titleText
        // Only NEWSPAPER and HEADER get the large font. getDimension returns pixels, which is why
        // setTextSize uses COMPLEX_UNIT_PX.
        val textSize: Float = when (type) {
            FeedItemModel.SectionType.NEWSPAPER, FeedItemModel.SectionType.HEADER -> context.resources.getDimension(
                R.dimen.section_header_font_large
            )

            else -> context.resources.getDimension(R.dimen.section_header_font)
        }

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // HEADER gets no bottom margin under its title, and every other type uses the padding
        // dimension. Converting to Int truncates, so 12.75 px becomes 12.
        val bottomMargin: Int = when (type) {
            FeedItemModel.SectionType.HEADER -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }

        // Both casts assume the layouts hand out MarginLayoutParams; any other params type throws
        // ClassCastException.
        val containerLayout: ViewGroup.MarginLayoutParams =
            titleContainer.layoutParams as ViewGroup.MarginLayoutParams
        containerLayout.bottomMargin = bottomMargin
        val layoutParams: ViewGroup.MarginLayoutParams =
            itemView.layoutParams as ViewGroup.MarginLayoutParams
        when (type) {
            // Only INTERESTS raises the elevation here, so other types get back the elevation the
            // view was inflated with.
            FeedItemModel.SectionType.INTERESTS -> {
                val elevation: Float =
                    context.resources.getDimension(R.dimen.feed_interests_section_elevation)
                ViewCompat.setElevation(itemView, elevation)
            }

            else -> {
                ViewCompat.setElevation(itemView, defaultElevation)
            }
        }
        // The top margin is set to 0 for every type on every bind.
        layoutParams.topMargin = 0
        // The label starts empty, which hides it below. Seven types get the see-all text, while
        // RSS, BOOKMARKS and HEADER keep it empty.
        var labelText: String? = ""
        when (type) {
            FeedItemModel.SectionType.NEWSPAPER, FeedItemModel.SectionType.DOWNLOADED, FeedItemModel.SectionType.INTERESTS, FeedItemModel.SectionType.SEARCH_PUBLICATIONS, FeedItemModel.SectionType.SEARCH_INTERESTS, FeedItemModel.SectionType.SEARCH_STORIES, FeedItemModel.SectionType.SEARCH_BOOKS -> {
                labelText = context.getString(R.string.see_all)
            }

            FeedItemModel.SectionType.RSS, FeedItemModel.SectionType.BOOKMARKS, FeedItemModel.SectionType.HEADER -> {}
        }
        label.text = labelText
        // GONE rather than INVISIBLE, so an empty label takes no space. The click listener is
        // still attached while the label is hidden.
        label.visibility = if (labelText!!.isNotEmpty()) View.VISIBLE else View.GONE
        label.setOnClickListener(SectionSeeAllClickListener(listener, type, this))

        // Only RSS gets an icon. A resource of 0 means no drawable, and setIcon then hides the
        // image.
        val imageResource: Int = when (type) {
            FeedItemModel.SectionType.RSS -> R.drawable.ic_menu_24dp
            FeedItemModel.SectionType.NEWSPAPER, FeedItemModel.SectionType.DOWNLOADED, FeedItemModel.SectionType.HEADER, FeedItemModel.SectionType.BOOKMARKS, FeedItemModel.SectionType.INTERESTS, FeedItemModel.SectionType.SEARCH_PUBLICATIONS, FeedItemModel.SectionType.SEARCH_INTERESTS, FeedItemModel.SectionType.SEARCH_STORIES, FeedItemModel.SectionType.SEARCH_BOOKS -> 0
        }

        setIcon(imageResource)
        // The top divider is shown only for RSS. INVISIBLE keeps its space in the layout for every
        // other type.
        val dividerVisibility: Int = if (type == FeedItemModel.SectionType.RSS) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        topDivider.visibility = dividerVisibility
        image.setOnClickListener(SectionHeaderMoreClickListener(listener, type, this))
    }

    /**
     * bindSection never calls this, so the bottom divider keeps whatever state a caller last set.
     * INVISIBLE still reserves the divider's space.
     */
    public fun setBottomDividerVisible(visible: Boolean) {
        val visibility: Int = if (visible) View.VISIBLE else View.INVISIBLE
        bottomDivider.visibility = visibility
    }

    /**
     * setImageResource(0) clears the image. The global header style is read again on each call.
     */
    public fun setIcon(resourceId: Int) {
        image.setImageResource(resourceId)

        // the icon is only shown for a non-empty resource with sticky headers
        val showIcon: Boolean = resourceId != 0 &&
            AppComponent.getInstance().appConfiguration.sectionConfig.headerStyle === AppConfiguration.HeaderStyle.Sticky

        image.visibility = if (!showIcon) View.GONE else View.VISIBLE
    }

    /**
     * Runs after the defaultElevation initializer because Kotlin runs initializers and init blocks
     * in the order they are declared. Every id looked up here must exist in the inflated layout.
     */
    init {
        title = itemView.findViewById(R.id.title)
        itemView.findViewById<TextView>(R.id.description)
        titleContainer = itemView.findViewById(R.id.title_container)
        image = itemView.findViewById(R.id.image)
        label = itemView.findViewById(R.id.label)
        topDivider = itemView.findViewById(R.id.top_divider)
        bottomDivider = itemView.findViewById(R.id.bottom_divider)
    }

    public companion object {
        public val VIEW_TYPE: Int = 0
    }

    public class SectionHeaderViewHolderFactory {

        public companion object {
            /**
             * Inflates section_header without attaching it, so the RecyclerView can add it later;
             * the parent supplies the context and the layout params.
             */
            public fun create(parent: ViewGroup?): SectionHeaderViewHolder {
                val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
                return SectionHeaderViewHolder(view)
            }
        }

    }
}
