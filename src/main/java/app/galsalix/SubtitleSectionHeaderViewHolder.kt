/*
 * Section header variant for items that can carry a subtitle. It runs the normal bindSection
 * first. Only for a SubtitleFeedItemModel does it then let the title row grow to fit its content,
 * switch to the large title font and the subtitle font, clear and show the description, and hide
 * the see-all label. Other items get only what bindSection sets.
 */
package app.galsalix

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.article.ui.PagePicker
import app.article.actions2.ReadingSource
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import fo.FeedItemModel
import fo.SubtitleFeedItemModel
import fo.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

public class SubtitleSectionHeaderViewHolder(
    itemView: View
) : SectionHeaderViewHolder(itemView) {

    override fun bind(
        service: Service,
        model: Item,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        bindModel(
            service, model as FeedItemModel, listener, articlePreviewLayoutManager, mode
        )
    }

    override fun bindModel(
        service: Service,
        model: FeedItemModel,
        listener: HomeFeedCallbacks,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Must run first, because bindSection sets the title size and the label visibility that
        // the subtitle branch then overrides.
        bindSection(model.sectionType, listener)
        if (model is SubtitleFeedItemModel) {
            val subtitleModel = model

            // Assumes titleContainer has a parent view. WRAP_CONTENT lets the row's height grow to
            // fit the description line.
            val layoutParams: ViewGroup.LayoutParams = (titleContainer.parent as View).layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // May be null when the layout has no description view; the checks below then skip it.
            val description: TextView? = itemView.findViewById<TextView>(R.id.description)

            val textSize: Float = itemView.context.resources.getDimension(R.dimen.section_header_font_large)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            if (description != null) {
                description.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.section_header_font_subtitle)
                )
            }
            if (description != null) {
                description.text = null
            }
            if (description != null) {
                description.visibility = View.VISIBLE
            }
            label.visibility = View.GONE
        }
    }

    public companion object {
        public val VIEW_TYPE3: Int = 0
    }
}
