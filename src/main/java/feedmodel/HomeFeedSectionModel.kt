package feedmodel

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

/**
 * The header row of a home-feed section: titled by the section, and carrying the section itself
 * so that the header can show its style.
 */
class HomeFeedSectionModel(@JvmField val section: HomeFeedSection) :
    items.ArticleGroupHeader(section.title, 0) {

    override fun key(): String? = section.id

    override fun getItemId(): Long = section.id.hashCode().toLong()

    override fun getType(): Int = 10
}
