package app.galsalix

import feeditems.FeedItemModel
import java.util.Date

/**
 * A section header row that carries its own text (view type 15): the title shown in the header,
 * the byline and date handed on when the label is tapped, and whether the label is hidden.
 */
class FeedArticleModel(
    sectionType: SectionType,
    @JvmField val title: String?,
    @JvmField val byline: String?,
    @JvmField val date: Date?,
    @JvmField val hideDivider: Boolean,
) : FeedItemModel(sectionType) {

    override fun key(): String = sectionType.name + ":" + title

    override fun getItemId(): Long = key().hashCode().toLong()

    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 15
    }
}
