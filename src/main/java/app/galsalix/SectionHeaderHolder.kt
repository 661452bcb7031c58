/*
 * Binds a home-feed group header: the title always, and for section models a subtitle plus either
 * an icon tinted by category or a primary-coloured stripe. SectionStyle maps a section's numeric
 * type and category string to a drawable and a colour. bind reads these only when the item is a
 * HomeFeedSectionModel, and otherwise clears the icon and stripe. Because views are reused across
 * items, every branch sets visibility explicitly.
 */
package app.galsalix

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import app.article.ui.PagePicker
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedmodel.ArticleGroupHeader
import feedmodel.HomeFeedSectionModel
import feedmodel.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.article.actions2.ReadingSource
import utils.DeviceUtils

class SectionHeaderHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.sub_title)
    val iconView: ImageView = itemView.findViewById(R.id.title_icon)
    val stripeView: View = itemView.findViewById(R.id.title_stripe)

    /**
     * Nothing to clear here; bind rewrites the title, subtitle and icon visibility each time.
     */
    override fun reset() {
    }

    override fun bind(context: Service, item: Item, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource) {
        // Throws ClassCastException for items that are not ArticleGroupHeader.
        item as ArticleGroupHeader

        titleView.text = item.title

        val sectionName : String?
        val sectionType : Int
        val sectionCategory : String?
        var hasSectionInfo = false

        if (item is HomeFeedSectionModel) {
            hasSectionInfo = true
            val section = item.section
            sectionName = section.subtitle
            sectionType = section.type
            sectionCategory = section.category
        } else {
            // Plain headers get no subtitle; the type and category placeholders are not read,
            // since hasSectionInfo stays false.
            sectionName = null
            sectionType = -1
            sectionCategory = null
        }

        // TextUtils.isEmpty treats null and "" alike, so the subtitle shows only for non-empty
        // names.
        val showSubtitle = !TextUtils.isEmpty(sectionName)
        subtitleView.visibility = if (showSubtitle) View.VISIBLE else View.GONE
        subtitleView.text = sectionName

        (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (showSubtitle) DeviceUtils.dpToPx(0) else DeviceUtils.dpToPx(4)
        // Plain headers clear the icon and stripe that a previous bind may have left; reset does not
        // clear them.
        if (hasSectionInfo) {
            // Example: type 6 with category "Tech" gives the technology icon, while type 6 with an
            // unlisted category gives null and falls to the stripe branch.
            val icon = SectionStyle.sectionIcon(sectionType, sectionCategory)
            if (icon != null) {
                iconView.setImageResource(icon)
                iconView.visibility = View.VISIBLE
                // The tint comes from the category alone, so a "Health" icon uses colorPrimary.
                DrawableCompat.setTint(iconView.drawable, SectionStyle.sectionColor(itemView.context, sectionCategory))

            } else {
                // Sections without an icon show a primary-coloured stripe; the icon keeps its
                // drawable but is hidden.
                stripeView.setBackgroundColor(itemView.resources.getColor(R.color.colorPrimary))
                iconView.visibility = View.GONE
            }
        } else {
            iconView.setImageDrawable(null)
            iconView.visibility = View.GONE
            stripeView.background = null
        }
    }

    /**
     * Stateless lookups from section type and category to the header icon and tint.
     */
    object SectionStyle {
        @DrawableRes
        fun sectionIcon(sectionType: Int, sectionCategory: String?): Int? {
            // Types 0, 4 and 7 have fixed icons whatever the category; type 6 picks by category;
            // any other type has none.
            return when (sectionType) {
                0 -> R.drawable.ic_top_filled
                4 -> R.drawable.ic_readerchoice_filled
                // Tag sections pick their icon by category
                6 -> {
                    // Matching is exact and case-sensitive; "Tech" and "Technology" share one
                    // icon.
                    when (sectionCategory) {
                        "Health" -> R.drawable.ic_health_filled
                        "Sports" -> R.drawable.ic_sports
                        "International" -> R.drawable.ic_international
                        "Recommended" -> R.drawable.ic_readerchoice_filled
                        "Business" -> R.drawable.ic_business
                        "Science" -> R.drawable.ic_science
                        "Arts" -> R.drawable.ic_art_filled
                        "Tech" -> R.drawable.ic_technology_filled
                        "Editorial" -> R.drawable.ic_editorial
                        "Technology" -> R.drawable.ic_technology_filled
                        "Politics" -> R.drawable.ic_politics_filled
                        "Entertainment" -> R.drawable.ic_entertainment
                        else -> null
                    }
                }
                7 -> R.drawable.ic_topic_filled
                else -> null
            }
        }

        @ColorInt
        fun sectionColor(context: Context, sectionCategory: String?): Int {
            // Listed categories map to fixed ARGB values; any other category, including null, uses
            // colorPrimary from resources.
            return when (sectionCategory) {
                "Sports" -> -11611268
                "International" -> -3407872
                "Business" -> -15968098
                "Tech" -> -14242336
                "Editorial" -> -1141993
                "Technology" -> -14242336
                "Entertainment" -> -9677098
                else -> context.resources.getColor(R.color.colorPrimary)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
