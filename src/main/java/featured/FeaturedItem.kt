package featured

import app.article.ImageInfo

/**
 * Featured content: a document issue (such as a brochure or report) offered outside the
 * publication catalog.
 */
open class FeaturedItem {

    class Category(@JvmField val name: String?)

    /**
     * A featured document: its id, texts, reading direction or document id, page count, thumbnail
     * and pages.
     */
    class IssueInfo(
        @JvmField val id: String,
        @JvmField val title: String,
        @JvmField val subtitle: String?,
        @JvmField val documentId: String?,
        @JvmField val pageCount: Int?,
        @JvmField val thumbnail: ImageInfo?,
        @JvmField val pages: List<ImageInfo>?,
    ) : FeaturedItem() {
        @JvmField
        var category: Category = Category(null)
    }
}
