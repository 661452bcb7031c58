package items

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

/**
 * The "more from this section" row that closes a page of a home-feed section; a tap opens the
 * section.
 */
class FeedArticleModel(@JvmField val section: HomeFeedSection) : Item {
    override fun key(): String? = section.id

    override fun getItemId(): Long = section.id.hashCode().toLong()

    override fun getType(): Int = 11
}
