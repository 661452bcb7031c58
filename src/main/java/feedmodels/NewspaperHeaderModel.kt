package feedmodels

import java.util.Date

/**
 * The header row above one newspaper of the home feed: its [caption], its [cid] and the [date] of
 * its latest issue.
 */
class NewspaperHeaderModel(
    sectionType: fo.FeedItemModel.SectionType,
    @JvmField val caption: String,
    @JvmField val cid: String?,
    @JvmField val date: Date?
) : fo.FeedItemModel(sectionType)
